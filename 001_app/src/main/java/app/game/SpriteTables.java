package app.game;

/**
 * The tables Sprite reads, indexed by stage (11 stages: 0-1, 2 to 9 and 10, one of each rule)
 * and by state (33 states). States 0-9 have two frames of 4 ticks; states 10 and above have
 * none, so Sprite plays state 9 for them.
 */
public class SpriteTables
{
    public static final int STAGES = 11;
    public static final int STATES = 33;

    /**
     * Indexed [stage][state][frame]; each frame is the pair {state, 4}.
     */
    public static short[][][][] frameSets = new short[STAGES][STATES][][];
    public static byte[] kinds = new byte[STAGES];
    public static int[] maxFrames = new int[STAGES];
    public static boolean[] rotatable = new boolean[STAGES];
    public static boolean[] climbable = new boolean[STAGES];
    /** Per type: base speed, then ticks (Sprite multiplies them by ten). */
    public static int[][] typeStats = { { 2, 3 }, { 4, 6 } };
    /** Per stage: pixels a tick in x (state 1) and in y (state 2). */
    public static int[][] moveSpeeds = new int[STAGES][];
    /** Per stage and state: the x offset for each tick spent in the state. */
    public static byte[][][] stepOffsets = new byte[STAGES][STATES][];

    static
    {
        for (int stage = 0; stage < STAGES; stage++)
        {
            kinds[stage] = (byte) stage;
            maxFrames[stage] = 2;
            // Only stage 10 is rotatable; every stage but 0 is climbable.
            rotatable[stage] = stage > 9;
            climbable[stage] = stage != 0;
            // The x speed grows by one every five stages: stages 0-4 move 2, 5-9 move 3, stage 10
            // moves 4. The y speed is always 2.
            moveSpeeds[stage] = new int[] { 2 + stage / 5, 2 };
            for (int state = 0; state < STATES; state++)
            {
                frameSets[stage][state] = state < 10
                        ? new short[][] { { (short) state, 4 }, { (short) state, 4 } }
                        : new short[0][];
                // Only states 5 and 6 shift in x, by 3, 3, 2 and 1 over their first four ticks.
                stepOffsets[stage][state] = state == 5 || state == 6
                        ? new byte[] { 3, 3, 2, 1 }
                        : new byte[0];
            }
        }
    }
}
