/*
 * Handles the fetch of one room document and turns it into a chat item. When the task succeeds and
 * the document exists, the document becomes a LinkEntry. Its group name, manager details, short
 * link and write flag are combined with the last message data given to the constructor. The item
 * is appended to the host's chatItems and the list goes to sortAndShowChats.
 */
package app.chats;

import app.model.LinkEntry;
import app.model.ChatItem;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Objects;
import com.google.firebase.Timestamp;

/** Adds the fetched link entry to the chat list and refreshes it. */
public class RoomChatAddListener implements OnCompleteListener<DocumentSnapshot> {

    /**
     * All fields except host are fixed when the listener is built and describe the room's last
     * message, so the item shows the message as of that moment.
     */
    public final ChatsFragment host;
    public final String roomId;
    public final String lastMessage;
    public final Timestamp lastMessageTime;
    public final String chatType;
    public final String lastSender;
    public final String lastMessageId;

    public RoomChatAddListener(ChatsFragment host, String roomId, String lastMessage,
                           Timestamp lastMessageTime, String chatType,
                           String lastSender, String lastMessageId) {
        this.host = host;
        this.roomId = roomId;
        this.lastMessage = lastMessage;
        this.lastMessageTime = lastMessageTime;
        this.chatType = chatType;
        this.lastSender = lastSender;
        this.lastMessageId = lastMessageId;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // A failed task or a missing document adds nothing and leaves the list as it was.
        if (task.isSuccessful()) {
            // Throws NullPointerException if a successful task has no result.
            DocumentSnapshot document = Objects.requireNonNull(task.getResult());
            if (document.exists()) {
                LinkEntry room = document.toObject(LinkEntry.class);
                String groupName      = room.groupName;
                String memberCanWrite = room.memberCanWrite;
                String managerEmail   = room.managerEmail;
                String managerName    = room.managerName;
                String managerImage   = room.managerImage;
                String shortLink      = room.shortLink;
                // ChatItem takes fourteen positional arguments. The order here differs from
                // the other listeners, so fields line up by position, not by name.
                host.chatItems.add(new ChatItem(managerName, "", managerImage, roomId,
                        "",  lastMessage, lastMessageTime, chatType,groupName, lastSender, shortLink, managerEmail, memberCanWrite, lastMessageId));
                ChatsFragment.sortAndShowChats(host);
            }
        }
    }
}
