/*
 * Carries a chat push's data in public fields whose exact spellings are the payload keys. Renaming
 * one, even an odd one like shortyLink or managerEmails, changes the key the receiver looks for.
 */
package app.notification;

/**
 * The data part of a chat push. Its field names are the keys MyFirebaseMessaging reads.
 */
public class NotificationMessage {

    public String sender;
    public int icon;
    public String sender_name;
    public String body;
    public String title;
    public String receiver;
    public String senderImage;
    public String chat_type;
    public String MyChatRoomId;
    public String membersCanWrites;
    public String shortyLink;
    public String managerEmails;
    public String chatHeaderName;

    /**
     * The parameters use plain names, and each one is stored in its oddly named field: chatRoomId
     * goes into MyChatRoomId and shortLink into shortyLink. icon is the only int.
     */
    public NotificationMessage(String sender, int icon, String senderName, String body, String title,
                               String receiver, String senderImage, String chatType, String chatRoomId,
                               String membersCanWrite, String shortLink, String managerEmail,
                               String chatHeaderName) {
        this.sender = sender;
        this.icon = icon;
        this.sender_name = senderName;
        this.body = body;
        this.title = title;
        this.receiver = receiver;
        this.senderImage = senderImage;
        this.chat_type = chatType;
        this.MyChatRoomId = chatRoomId;
        this.membersCanWrites = membersCanWrite;
        this.shortyLink = shortLink;
        this.managerEmails = managerEmail;
        this.chatHeaderName = chatHeaderName;
    }
}
