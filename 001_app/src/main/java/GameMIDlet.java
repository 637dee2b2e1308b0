/*
 * Starts the application by creating the game canvas and making it the current display in the
 * constructor, leaving the lifecycle callbacks empty; the static instance lets exitApp end the
 * application from any class.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet
{
    static GameMIDlet instance;
    GameCanvas canvas;

    public GameMIDlet()
    {
        instance = this;
        canvas = new GameCanvas(instance);
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void startApp()
    {
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }

    public static void exitApp()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
}
