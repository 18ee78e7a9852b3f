package app.model;
import com.google.firebase.Timestamp;

/**
 * Ordered only by lastMessageTime; every other field is ignored by compareTo.
 */
public class ChatItem implements Comparable {

    public String name ;
    public String email;
    public String imageUrl;
    public String roomId ;
    public String status;
    public String lastMessage;
    public Timestamp lastMessageTime;
    public String chatType ;
    public String groupName ;
    public String lastSender ;
    public String shortLink ;
    public String managerEmail;
    public String memberCanWrite;
    public String lastMessageId;

    public ChatItem(){

    }

    /**
     * Arguments are stored by position into the fields of the same names.
     */
    public ChatItem(String name, String email, String imageUrl, String roomId, String status, String lastMessage,
                   Timestamp lastMessageTime, String chatType, String groupName, String lastSender, String shortLink,
                   String managerEmail, String memberCanWrite, String lastMessageId) {

        this.name = name;
        this.email = email;
        this.imageUrl = imageUrl;
        this.roomId = roomId;
        this.status = status;
        this.chatType = chatType;
        this.lastMessage = lastMessage;
        this.groupName = groupName;
        this.lastSender = lastSender;
        this.lastMessageTime = lastMessageTime;
        this.shortLink = shortLink;
        this.managerEmail = managerEmail;
        this.memberCanWrite = memberCanWrite;
        this.lastMessageId = lastMessageId;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException if o is not a ChatItem.
        ChatItem other = (ChatItem) o;
        // When either lastMessageTime is null the records count as equal, so nulls keep their relative order
        // in a stable sort.
        if (this.lastMessageTime != null && other.lastMessageTime != null)
            return this.lastMessageTime.compareTo(other.lastMessageTime);
        else
            return 0;
    }
}
