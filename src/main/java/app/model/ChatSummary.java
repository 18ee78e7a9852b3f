package app.model;
import com.google.firebase.Timestamp;

/**
 * Ordered only by lastMessageTime; every other field is ignored.
 */
public class ChatSummary implements Comparable {

    public String chatType ;
    public String lastMessage ;
    public String lastSender;
    public String roomId;
    public String name;
    public Timestamp lastMessageTime ;
    public String groupName;
    public String lastMessageId;
    public ChatSummary(){

    }

    /**
     * For a chat: its name, room id and type, its last message, that message's time, its sender's
     * e-mail and its document id. The chat list passes null for groupName.
     */
    public ChatSummary(String name, String roomId, String chatType, String lastMessage, Timestamp lastMessageTime, String lastSender,
                 String groupName, String lastMessageId) {

        this.chatType = chatType;
        this.name = name;
        this.roomId = roomId;
        this.lastMessage = lastMessage;
        this.lastMessageTime = lastMessageTime;
        this.groupName = groupName;
        this.lastMessageId = lastMessageId;
        this.lastSender = lastSender;
    }

    @Override
    public int compareTo(Object o) {
        ChatSummary other = (ChatSummary) o;
        if (this.lastMessageTime != null && other.lastMessageTime != null)
            return this.lastMessageTime.compareTo(other.lastMessageTime);
        else
            return 0;
    }
}
