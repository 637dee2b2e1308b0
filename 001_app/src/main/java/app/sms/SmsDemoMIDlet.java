package app.sms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Example of SmsSender: queues one text and shows what the listener heard.
 */
public class SmsDemoMIDlet extends MIDlet implements SmsListener, CommandListener {
    private final Form form = new Form("SMS");

    public SmsDemoMIDlet() {
        form.addCommand(new Command("Exit", Command.EXIT, 1));
        form.setCommandListener(this);
        // The form is shown from the constructor, before startApp, so the status lines have
        // somewhere to go.
        Display.getDisplay(this).setCurrent(form);
    }

    public void startApp() {
        try {
            // A ClassNotFoundException from this block means the phone has no messaging API, and
            // nothing is sent.
            SmsSender sender = new SmsSender(this);
            sender.setPrefix("sms://");
            form.append("Sending to +8613800138000\n");
            // The result comes later through onSendResult, with the number lacking its "+86".
            sender.queue("+8613800138000", "Hello from the game", null);
        } catch (ClassNotFoundException e) {
            form.append("No messaging API\n");
        }
    }

    public void onSendResult(String address, String body, String port, boolean ok) {
        String line = (ok ? "Sent to " : "Failed to ") + address + ": " + body;
        System.out.println(line);
        form.append(line + "\n");
    }

    public void commandAction(Command c, Displayable d) {
        notifyDestroyed();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
