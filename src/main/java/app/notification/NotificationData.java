package app.notification;

/**
 * Mutable pair of a numeric code and its message text.
 */
public class NotificationData {
    public int code;
    public String message;

     public NotificationData(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
