package app.sms;

/**
 * Told by SmsSender of every send attempt, with the number as sent (country prefix stripped).
 */
public interface SmsListener {
    /**
     * port is as given to queue, null when none was given; ok is false when the send failed.
     */
    void onSendResult(String address, String body, String port, boolean ok);
}
