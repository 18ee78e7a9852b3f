/*
 * Toggles the detail lines of a chat row on tap. For the user's own messages in group rooms, it
 * also shows which members have read the message. The row side comes from the seen view's tag,
 * where "right" marks own messages. If the date is showing, a tap hides the details; otherwise own
 * messages show the seen line and date, and others show the date and sender name. In group rooms,
 * a Firestore snapshot listener on the message's seenByWho collection keeps the seen line current.
 */
package app.chat;

import android.view.View;

import app.model.ChatMessage;
import com.bravovel.learningway.R;

import java.util.Objects;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public class SeenByClickListener implements View.OnClickListener {
    public final ChatMessageAdapter adapter;
    public final ChatMessageAdapter.MessageViewHolder holder;
    public final ChatMessage message;
    public SeenByClickListener(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder, ChatMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // getTag() is read before any branch, so a seen view without a tag throws here.
        String tag = holder.seenView.getTag().toString();

        // The date view's visibility acts as the toggle state for all three detail views.
        if (holder.dateView.getVisibility() == View.VISIBLE) {
            holder.seenView.setVisibility(View.GONE);
            holder.dateView.setVisibility(View.GONE);
            holder.senderName.setVisibility(View.GONE);
        } else if (tag.equals("right")) {
            if (adapter.chatType.equals("group")) {

                // The listener watches RoomContent/roomId/RoomChats/msgId/seenByWho.
                CollectionReference roomChats = adapter.database.collection("RoomContent")
                        .document(adapter.roomId)
                        .collection("RoomChats");
                Objects.requireNonNull(message);
                // The registration is kept on the adapter so onDetachedFromRecyclerView() can remove it
                // when the adapter is detached.
                // Only the latest tap's listener stays attached.
                if (adapter.seenListener != null)
                    adapter.seenListener.remove();
                adapter.seenListener = roomChats
                        .document(message.msgId)
                        .collection("seenByWho")
                        .addSnapshotListener(new EventListener() {
                            @Override
                            public void onEvent(Object object, FirebaseFirestoreException e) {
                                // On error nothing is changed, and the seen text keeps its
                                // previous value.
                                QuerySnapshot snapshot = (QuerySnapshot) object;
                                if (e == null) {
                                    String seenByPrefix = adapter.context.getString(R.string.seen_by);
                                    // seenBy is reset on every event, so the names are rebuilt
                                    // from the full snapshot instead of being appended to the
                                    // previous list.
                                    adapter.seenBy = seenByPrefix;

                                    // Collect the names of the members that have seen the message
                                    for (QueryDocumentSnapshot item:snapshot){
                                        // Documents without a myName value are skipped. The first
                                        // name follows the prefix directly and later ones are
                                        // joined by commas, giving prefix + "A,B".
                                        if (item.get(FieldPath.of("myName"), DocumentSnapshot.ServerTimestampBehavior.NONE) != null) {
                                            adapter.seenBy = adapter.seenBy.equals(seenByPrefix)?
                                                    adapter.seenBy + item.getString("myName"):
                                                    adapter.seenBy + "," + item.getString("myName");
                                        }
                                    }

                                    // If no name was added, the sent label is shown instead of the
                                    // bare prefix.
                                    holder.seenView.setText(adapter.seenBy.equals(seenByPrefix)?
                                            adapter.context.getString(R.string.sent):adapter.seenBy);
                                }
                            }
                        });
            }

            // In one-to-one chats no listener is attached, so the seen view keeps whatever text it
            // already had.
            holder.seenView.setVisibility(View.VISIBLE);
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.senderName.setVisibility(View.VISIBLE);
        }
    }
}
