package app.sms;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import stubs.sms.SmsNetwork;

public class SmsSenderTest {

    @Test
    public void textReachesNetworkWithoutCountryPrefix() throws Exception {
        File log = File.createTempFile("sms", ".txt");
        log.deleteOnExit();
        // The stub network writes each message to the file named by sms.log, one line each:
        // number, port and text, split by tabs.
        System.setProperty("sms.log", log.getPath());
        new SmsNetwork().registerImplementation(null);
        final BlockingQueue<String> heard = new ArrayBlockingQueue<String>(4);
        // The test waits up to ten seconds for each result through a queue.
        SmsSender sender = new SmsSender(new SmsListener() {
            public void onSendResult(String address, String body, String port, boolean ok) {
                heard.add(address + " " + body + " " + port + " " + ok);
            }
        });
        sender.setPrefix("sms://");
        assertTrue(sender.queue("+8613800138000", "hi", "5000"));
        assertEquals("13800138000 hi 5000 true", heard.poll(10, TimeUnit.SECONDS));
        assertEquals("13800138000\t5000\thi", Files.readAllLines(log.toPath()).get(0));

        sender.setPrefix("tcp://");
        assertTrue(sender.queue("+1555", "no", null));
        assertEquals("1555 no null false", heard.poll(10, TimeUnit.SECONDS));
    }
}
