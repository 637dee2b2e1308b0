/*
 * Animates and moves one game character as a state machine, where each state owns a sequence of
 * frames whose second element is that frame's tick count. spawn loads per-stage frames, speeds and
 * step offsets from SpriteTables and calls resetState, after which step is called once per tick.
 * step picks the state to enter from a fixed priority table plus special cases and calls advance,
 * which counts down frame ticks, drops to fallbackState when a sequence ends and moves the
 * position through applyMove; restorePos undoes the last move.
 */
package app.game;

public class Sprite
{
    public short[][][] frames;
    public int fallbackState;
    public int state;
    public int posX;
    public int posY;
    public int speed;
    public int remainingTicks;
    public int initialTicks;
    public int ticksPerFrame;
    public int stage;
    public int dirY;
    public int dirX;
    public int moveDir;
    public int altMoveDir;
    public int timer = 0;
    public static final byte STATE_JUMP = 1;
    public static final byte STATE_IDLE = 0;
    public static final byte STATE_SLIDE = 1;
    public static final byte STATE_STAND = 0;
    public static final byte STATE_RUN = 0;
    public static final byte STATE_WALK = 1;
    public static final byte STATE_CLIMB = 2;
    public static final byte STATE_FALL = 3;
    public static final byte STATE_HANG = 4;
    public static final byte STATE_HURT = 5;
    public static final byte STATE_DUCK = 6;
    public static final byte STATE_SPIN = 7;
    public static final byte STATE_PUSH = 8;
    public static final byte STATE_PULL = 9;
    public static final byte STATE_THROW = 10;
    public static final byte STATE_CATCH = 11;
    public static final byte STATE_BOUNCE = 12;
    public static final byte STATE_FLOAT = 13;
    public static final byte STATE_SWIM = 14;
    public static final byte STATE_DIVE = 15;
    public static final byte STATE_ROLL = 16;
    public static final byte STATE_SLIDE_DOWN = 17;
    public static final byte STATE_LAND = 18;
    public static final byte STATE_TAKEOFF = 19;
    public static final byte STATE_AIR = 20;
    public static final byte STATE_WALL = 21;
    public static final byte STATE_LEDGE = 22;
    public static final byte STATE_DEAD = 23;
    public static final byte STATE_WIN = 24;
    public static final byte STATE_GOAL = 25;
    public static final byte STATE_SPAWN = 26;
    public static final byte STATE_WARP = 27;
    public static final byte STATE_SHIELD = 28;
    public static final byte STATE_BURST = 29;
    public static final byte STATE_FREEZE = 30;
    public static final byte STATE_STUN = 31;
    public static final byte STATE_EXIT = 32;
    // A requested state only interrupts the current one if its priority is higher
    private static byte[] statePriority = { 10, 1, 1, 2, 2, 82, 90, 89, 85, 70, 70, 70, 70, 70, 
            70, 71, 71, 71, 71, 71, 71, 71, 71, 71, 
            71, 20, 20, 20, 20, 20, 20, 20, 80
    };
    public boolean active = true;
    public boolean stuck = false;
    public byte prevState = -1;
    public int delayCounter = 16;
    public int delayMax;
    public int startOffset = 0;
    public byte moveMode = 0;
    public byte stepsLeft = 0;
    public int bounceOffset;
    public int spawnX, spawnY;
    public int rotation = 0;
    public int hitCount = 0;
    public int hitLimit = 0;
    public int hits = 0;
    public int jumpDy = 0;
    public int jumpDx = 0;
    public int hitStop = 0;
    public int score = 0;
    public byte queuedState = -1;
    boolean unusedFlag = false;
    public byte kind = -1;
    public int prevX = 0;
    public int prevY = 0;
    public boolean canRotate = false;
    public boolean canClimb = false;
    public int frameTicks = -1;
    public int frameIndex = -1;
    public int tickCount = 0;
    public short flagsShort = -1;
    public short typeIndex = -1;
    public int hp = 0;
    public boolean fixedPosition = false;
    public int maxFrames = -1;
    public int baseSpeed = 0;
    public boolean landed = false;
    public byte stepIndexX = 0;
    public byte stepIndexY = 0;
    public int stateStartX, stateStartY;
    public int jumpTimer = -1;
    public int loopCount = 0;
    public boolean flipped = false;
    public boolean paused = false;
    // Sign applied to movement for direction index 0 / 1
    private byte[] dirSign = { 1, -1 };

    /**
     * Frames must be loaded before resetState runs, because resetState reads the duration of the
     * first idle frame; stages above 9 set flipped, which makes advance count jumpTimer down each
     * tick.
     */
    public void spawn(int stage, int spawnX, int index, int x, int y)
    {
        posX = x;
        posY = y;
        this.stage = stage;
        frames = SpriteTables.frameSets[stage];
        typeIndex = (short) index;
        kind = SpriteTables.kinds[stage];
        maxFrames = SpriteTables.maxFrames[stage];
        resetState(STATE_IDLE, x, y);
        canRotate = SpriteTables.rotatable[stage];
        canClimb = SpriteTables.climbable[stage];
        stuck = false;
        if (stage > 9)
        {
            flipped = true;
        }
    }

    public void resetState(int state, int x, int y)
    {
        landed = false;
        this.state = state;
        frameIndex = 0;
        frameTicks = frames[state][0][1];
        tickCount = 0;
        // Stages 0 and 1 get a delay of 50, every other stage 16; step checks that delayCounter
        // still equals delayMax so its time-out switch fires only once per reset.
        delayCounter = delayMax = stage != 0 && stage != 1 ? 16 : 50;
        active = true;
        // Without a type index, speed, tick budget, position and step indices keep their previous
        // values.
        if (typeIndex == -1) return;
        // A typeIndex outside the stats table is printed and skipped, leaving the field unchanged.
        try
        {
            baseSpeed = SpriteTables.typeStats[typeIndex][0];
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        try
        {
            ticksPerFrame = SpriteTables.typeStats[typeIndex][1] * 10;
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        // The tick budget is ten times the type's second stat, so a stat of 3 gives 30 ticks
        // before step forces state 6.
        remainingTicks = initialTicks = ticksPerFrame;
        posX = x;
        posY = y;
        stepIndexX = 0;
        stepIndexY = 0;
    }

    /**
     * newState must lie within 0 to 32, the range of statePriority. A switch made before advance
     * is animated and moved this tick, while switches made after it take effect from the next
     * tick.
     */
    public void step(int newState)
    {
        // Once the tick budget is spent, the request becomes state 6 unless already in it, and
        // decrementing delayCounter stops this from repeating until resetState.
        if (remainingTicks <= 0 && delayCounter == delayMax)
        {
            if (state != 6)
            {
                newState = 6;
            }
            delayCounter--;
        }
        // States from 10 up that have no frames in this stage are requested as state 9 instead.
        if (newState >= 10 && frames[newState].length == 0)
        {
            newState = 9;
        }
        // In stages 0 and 1, a request for state 1 or 2 leaves state 0 or states 25 to 29
        // regardless of priority.
        if (stage < 2 && (newState == 1 || newState == 2)
            && (state == 25 || state == 26 || state == 27
                || state == 28 || state == 29 || state == 0))
        {
            setState(newState);
        }
        advance();
        // Requesting state 5 again while in it restarts its animation from the first frame.
        if (newState == 5 && newState == state)
            setState(newState);
        // Example: state 1 has priority 1 and a request for 5 has 82, so it switches; a request
        // for 25 (priority 20) cannot interrupt state 6 (priority 90).
        if (statePriority[newState] > statePriority[state])
            setState(newState);
        if (state == 7 && newState == 7 && stage > 1 && remainingTicks > 0)
            setState(newState);
        // In stage 2, a state 11 that falls back to itself accepts any request once it reaches its
        // third frame.
        if (stage == 2 && state == 11 && fallbackState == 11 && frameIndex > 1)
            setState(newState);
    }

    /**
     * While stuck, every target except 8 becomes 0 unless the sprite is already in state 8; the
     * entry position is kept in stateStartX and stateStartY.
     */
    private void setState(int newState)
    {
        if (stuck && state != 8 && newState != 8)
        {
            newState = 0;
        }
        state = newState;
        frameIndex = 0;
        frameTicks = frames[newState][0][1];
        tickCount = 0;
        queuedState = -1;
        stateStartX = posX;
        stateStartY = posY;
    }

    /**
     * Nothing changes while paused. A frame of duration d lasts d calls, because its counter is
     * loaded and decremented in the same call; past the last frame the sprite enters fallbackState
     * and moves using tick 0 of that state.
     */
    private void advance()
    {
        if (!paused)
        {
            if (frameTicks <= 0)
            {
                frameIndex++;
                if (frameIndex >= frames[state].length)
                {
                    setState(fallbackState);
                    applyMove();
                    tickCount++;
                    return;
                }
                frameTicks = frames[state][frameIndex][1];
            }
            frameTicks--;
            stepsLeft--;
            if (flipped)
                jumpTimer--;
            applyMove();
            tickCount++;
        }
    }

    /**
     * prevX and prevY keep the position before this move, so restorePos can undo exactly one step.
     * The direction fields must be 0 or 1; for example dirX 1 with a speed of 3 moves posX by -3.
     */
    private void applyMove()
    {
        prevX = posX;
        prevY = posY;
        switch (state)
        {
        case 1:
            posX += SpriteTables.moveSpeeds[stage][0] * this.dirSign[dirX];
            break;
        case 2:
            posY += SpriteTables.moveSpeeds[stage][1] * this.dirSign[dirY];
            break;
        case 5:
        case 6:
            {
                // States 5 and 6 move by a per-tick offset in altMoveDir's direction, and stop
                // moving horizontally once tickCount passes the end of the offset table.
                int length = SpriteTables.stepOffsets[stage][state].length;
                posX += this.dirSign[altMoveDir]
                        * (tickCount >= length ? 0
                                : SpriteTables.stepOffsets[stage][state][tickCount]);
                break;
            }
        case 8:
            break;
        default:
            {
                int length = SpriteTables.stepOffsets[stage][state].length;
                posX += this.dirSign[moveDir]
                        * (tickCount >= length ? 0
                                : SpriteTables.stepOffsets[stage][state][tickCount]);
                break;
            }
        }
        // A state-6 tick that moved horizontally also shifts posY by jumpDy and pulls posX back by
        // jumpDx against moveDir.
        if (state == 6 && prevX != posX)
        {
            posY += jumpDy;
            posX -= this.dirSign[moveDir] * jumpDx;
        }
    }

    public void restorePos()
    {
        posX = prevX;
        posY = prevY;
    }
}
