package app.notification;

public class NotificationBuilder {
    public NotificationBuilder(NotificationMessage message, String type) {
    }
}
