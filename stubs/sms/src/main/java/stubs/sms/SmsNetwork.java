/*
 * Stand-in for the SMS network (a device the emulator doesn't have). MicroEmulator loads it by
 * --impl stubs.sms.SmsNetwork; it serves "sms://" connections whose send records each message
 * (address, port, text) as one tab-separated line in the file named by -Dsms.log, default
 * sms-sent.txt, and on standard output.
 */
package stubs.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsNetwork extends ConnectorAdapter implements ImplementationInitialization {

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        return new SmsConnection();
    }

    /** Writes one sent message to the log: address without scheme and port, port, text. */
    static synchronized void record(String url, String text) throws IOException {
        String address = url.startsWith("sms://") ? url.substring(6) : url;
        String port = "";
        int colon = address.indexOf(':');
        if (colon >= 0) {
            port = address.substring(colon + 1);
            address = address.substring(0, colon);
        }
        String line = address + "\t" + port + "\t" + text;
        System.out.println("SMS sent: " + line);
        FileWriter out = new FileWriter(System.getProperty("sms.log", "sms-sent.txt"), true);
        try {
            out.write(line + "\n");
        } finally {
            out.close();
        }
    }

    static class SmsConnection implements MessageConnection {

        public Message newMessage(String type) {
            return newMessage(type, null);
        }

        public Message newMessage(String type, String address) {
            // Binary messages are refused here, though JSR 120 defines them.
            if (!TEXT_MESSAGE.equals(type))
                throw new IllegalArgumentException("only text messages: " + type);
            SmsText message = new SmsText();
            message.setAddress(address);
            return message;
        }

        /**
         * This is always 1 here, whereas JSR 120 counts segments from the message's length.
         */
        public int numberOfSegments(Message message) {
            return 1;
        }

        public Message receive() throws IOException {
            throw new IOException("receiving is not served");
        }

        public void send(Message message) throws IOException {
            if (message.getAddress() == null)
                throw new IllegalArgumentException("no address");
            record(message.getAddress(), ((TextMessage) message).getPayloadText());
        }

        public void setMessageListener(MessageListener listener) {
        }

        public void close() {
        }
    }

    static class SmsText implements TextMessage {
        private String address;
        private String text;
        private final Date timestamp = new Date();

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
