package app.notification;

/**
 * The FCM send body: the data for the receiving device and its token in "to".
 */
public class NotificationBuilder {
    public NotificationMessage data;
    public String to;

    public NotificationBuilder(NotificationMessage message, String token) {
        this.data = message;
        this.to = token;
    }
}
