import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.game.Sprite;

/**
 * The game's canvas: a loop steps the sprite with the state the keys ask for (arrows walk and
 * climb, fire hops), undoes moves that would leave the screen, and paints the sprite as a
 * square coloured by its state. The Exit soft key leaves through GameMIDlet.exitApp().
 */
public class GameCanvas extends Canvas implements Runnable, CommandListener
{
    /**
     * Side in pixels of the square drawn for the sprite, and the box kept inside the canvas.
     */
    static final int SIZE = 16;
    static final int TICK_MS = 50;
    // Idle, walk, climb, then every other state
    static final int[] COLORS = { 0x33CC33, 0x3366FF, 0xFF9900, 0xFF3333 };

    GameMIDlet midlet;
    Sprite sprite = new Sprite();
    int requested = Sprite.STATE_IDLE;
    int heldKey;
    boolean running = true;

    public GameCanvas(GameMIDlet midlet)
    {
        this.midlet = midlet;
        // Stage 0, with the sprite's top-left corner at the centre of the canvas.
        sprite.spawn(0, 0, 0, getWidth() / 2, getHeight() / 2);
        addCommand(new Command("Exit", Command.EXIT, 1));
        setCommandListener(this);
        // The loop starts from the constructor, so tick() may run before the first paint.
        new Thread(this).start();
    }

    public void run()
    {
        while (running)
        {
            // tick, the key handlers and paint all hold the canvas lock, so a step never
            // interleaves with a key press or a paint.
            tick();
            repaint();
            try
            {
                // About 20 steps a second, plus the time tick() takes.
                Thread.sleep(TICK_MS);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    synchronized void tick()
    {
        sprite.step(requested);
        // The whole SIZE square must stay on the canvas; a step that crosses any edge is moved
        // back to where it was before the step.
        if (sprite.posX < 0 || sprite.posY < 0
                || sprite.posX + SIZE > getWidth() || sprite.posY + SIZE > getHeight())
            sprite.restorePos();
    }

    protected synchronized void keyPressed(int keyCode)
    {
        // Only the last key pressed is remembered, so releasing an earlier key leaves the request
        // alone: hold left, press up, release left, and the sprite keeps climbing until up is
        // released.
        heldKey = keyCode;
        switch (getGameAction(keyCode))
        {
        case LEFT:
            sprite.dirX = 1;
            requested = Sprite.STATE_WALK;
            break;
        case RIGHT:
            sprite.dirX = 0;
            requested = Sprite.STATE_WALK;
            break;
        case UP:
            sprite.dirY = 1;
            requested = Sprite.STATE_CLIMB;
            break;
        case DOWN:
            sprite.dirY = 0;
            requested = Sprite.STATE_CLIMB;
            break;
        case FIRE:
            requested = Sprite.STATE_DUCK;
            break;
        }
    }

    protected synchronized void keyReleased(int keyCode)
    {
        if (keyCode == heldKey)
            requested = Sprite.STATE_IDLE;
    }

    protected synchronized void paint(Graphics g)
    {
        g.setColor(0x101828);
        g.fillRect(0, 0, getWidth(), getHeight());
        // States past the table share its last colour; state 7 paints 0xFF3333.
        g.setColor(COLORS[Math.min(sprite.state, COLORS.length - 1)]);
        g.fillRect(sprite.posX, sprite.posY, SIZE, SIZE);
        g.setColor(0xFFFFFF);
        g.drawString("state " + sprite.state, 2, 2, Graphics.TOP | Graphics.LEFT);
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c.getCommandType() == Command.EXIT)
        {
            // The loop ends after its current sleep.
            running = false;
            GameMIDlet.exitApp();
        }
    }
}
