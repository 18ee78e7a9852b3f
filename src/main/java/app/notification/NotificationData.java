package app.notification;

/**
 * A shown notification's id and the chat room it belongs to.
 */
public class NotificationData {
    public int id;
    public String chatRoomId;

     public NotificationData(int id, String chatRoomId) {
        this.id = id;
        this.chatRoomId = chatRoomId;
    }

}
