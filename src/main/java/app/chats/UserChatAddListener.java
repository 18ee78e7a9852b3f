package app.chats;

import app.model.UserRecord;
import app.model.ChatItem;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Objects;
import com.google.firebase.Timestamp;

/** Adds a chat item for every fetched document while the contact at {@code index} has the chat type "one". */
public class UserChatAddListener implements OnCompleteListener<QuerySnapshot> {

    public final ChatsFragment host;
    public final int index;

    public UserChatAddListener(ChatsFragment host, int index) {
        this.host  = host;
        this.index = index;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // The chat type check does not depend on the document, so one task turns either every
        // document into a chat item or none. Three documents give three items. index must be a
        // valid position in host.contactItems.
        if (task.isSuccessful()) {
            // requireNonNull throws a NullPointerException on a null result rather than skipping
            // it.
            for (DocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                UserRecord user = document.toObject(UserRecord.class);
                if (host.contactItems.get(index).chatType.equals("one")) {
                    String name               = user.name;
                    String email              = user.email;
                    String imageUrl           = user.imageUrl;
                    String roomId             = host.contactItems.get(index).roomId;
                    String status             = user.status;
                    String lastMessage        = host.contactItems.get(index).lastMessage;
                    Timestamp lastMessageTime = host.contactItems.get(index).lastMessageTime;
                    String chatType           = host.contactItems.get(index).chatType;
                    String groupName          = host.contactItems.get(index).groupName;
                    String lastSender         = host.contactItems.get(index).lastSender;
                    String lastMessageId      = host.contactItems.get(index).lastMessageId;
                    // Each added item triggers a full sort and redraw of the chat list.
                    host.chatItems.add(new ChatItem(name, email, imageUrl, roomId,
                            status, lastMessage, lastMessageTime, chatType, groupName, lastSender,
                            "to add short link", "", "", lastMessageId));
                    ChatsFragment.sortAndShowChats(host);
                }
            }
        }
    }
}
