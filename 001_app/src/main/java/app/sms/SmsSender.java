/*
 * Sends one text message at a time on a background thread. queue stores the target, body and
 * optional port in a single slot and wakes the worker, which builds the address, sends it through
 * the wireless messaging API and reports the outcome to an optional listener. While a message is
 * pending or being sent, queue refuses new ones by returning false.
 */
package app.sms;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender implements Runnable {
    private SmsListener listener = null;
    private String port;
    private String prefix;
    private String address;
    private String body;
    private boolean busy = false;
    private Thread worker = null;

    /**
     * Class.forName makes construction fail with ClassNotFoundException when the messaging API is
     * absent, before any worker thread starts.
     */
    public SmsSender() throws ClassNotFoundException {
        Class.forName("javax.wireless.messaging.Message");
        listener = null;

        if (worker == null) {
            worker = new Thread(this);
            worker.start();
        }
    }

    public SmsSender(SmsListener listener) throws ClassNotFoundException {
        Class.forName("javax.wireless.messaging.Message");
        this.listener = listener;

        if (worker == null) {
            worker = new Thread(this);
            worker.start();
        }
    }

    public synchronized void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Returns false without storing anything while the previous message is still busy; notify
     * wakes the worker waiting in run.
     */
    public synchronized boolean queue(String target, String msg, String port) {
        if (!busy) {
            address = target;
            body = msg;
            busy = true;
            this.port = port;
            notify();
            return true;
        }

        return false;
    }

    public void run() {
        while (true) {
            // The monitor is held for the whole send, so queue and setPrefix block until the
            // message finishes.
            synchronized (this) {
                if (!busy) {
                    try {
                        wait();
                    } catch (Exception exe) {
                    }
                }

                // Example: "+86123" becomes "123" and "+7123" becomes "7123".
                String number = address;
                int n = address.length();

                // Drop a leading "+86" country code or a bare "+" from the number
                if (n >= 3 && address.substring(0, 3).equals("+86"))
                    number = address.substring(3);
                else if (n >= 1 && address.substring(0, 1).equals("+"))
                    number = address.substring(1);
                else
                    number = address;

                MessageConnection conn = null;

                try {
                    // The address is the prefix and the number, followed by a colon and the port
                    // when a port is given.
                    String to;
                    if (port != null)
                        to = prefix + number + ":" + port;
                    else
                        to = prefix + number;

                    boolean ok = false;

                    try {
                        conn = (MessageConnection) Connector.open(to);
                        TextMessage tm = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
                        tm.setAddress(to);
                        tm.setPayloadText(body);
                        conn.send(tm);
                        ok = true;
                    } catch (Exception exe) {
                        System.out.println(exe.getMessage());
                    } finally {
                        if (conn != null)
                            conn.close();
                        // The listener hears of each attempt, with ok true only when send returned
                        // normally.
                        if (listener != null)
                            listener.onSendResult(number, body, port, ok);
                    }
                } catch (IOException exe) {
                    System.out.println(exe.getMessage());
                } catch (Exception exe) {
                    System.out.println(exe.getMessage());
                } finally {
                    // Clearing busy after any outcome lets queue accept the next message.
                    busy = false;
                }
            }
        }
    }
}
