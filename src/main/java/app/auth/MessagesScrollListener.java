/*
 * Loads older chat messages when the list comes to rest with its first item in view. The first
 * entry of the activity's messages supplies the Firestore cursor, and the next page is fetched
 * asynchronously. On the main thread each result is appended to messages, and then the adapter is
 * rebuilt and the list repositioned.
 */
package app.auth;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatMessage;

import com.bravovel.learningway.MessagesActivity;

import java.util.Objects;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public class MessagesScrollListener extends RecyclerView.OnScrollListener {

    public final MessagesActivity activity;

    public MessagesScrollListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // SCROLL_STATE_IDLE fires when the list settles, so this runs once per stop at the top
        // rather than on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.messagesLayoutManager.findFirstVisibleItemPosition() == 0) {
            // An empty messages list makes get(0) throw; that exception, and any other thrown
            // here, is dropped with no effect.
            try {
                Objects.requireNonNull(activity.messages.get(0));
                activity.startCursor = activity.messages.get(0).msgId;
                Objects.requireNonNull(activity.messages.get(0));
                // The cursor value must come from the field the query orders by: orderType
                // "timestampTest" picks timestampTest, and any other value picks timestampTest2.
                activity.timestamp = activity.orderType.equals("timestampTest") ? activity.messages.get(0).timestampTest : activity.messages.get(0).timestampTest2;
                // Orders by orderType descending, then by msgId ascending, and returns at most 15
                // messages per page.
                Query chatMessages = activity.contentRef.document(activity.chatRoomId).collection(activity.conversations).
                        orderBy(activity.orderType, Query.Direction.DESCENDING).orderBy(FieldPath.of("msgId"), Query.Direction.ASCENDING).
                        limit(15L);
                // startAfter takes its values in orderBy order (timestamp, then msgId), so the
                // page begins just past the cursor message and excludes it.
                Task<QuerySnapshot> task = chatMessages.startAfter(activity.timestamp,
                        activity.startCursor).get();
                task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            int numberOfMessages = Objects.requireNonNull(task.getResult()).size();
                            for (QueryDocumentSnapshot recentSnapshot : Objects.requireNonNull(task.getResult())) {
                                ChatMessage message = recentSnapshot.toObject(ChatMessage.class);
                                activity.messages.add(message);
                                // Only "one" and "group"/"manager" change chatTitle; any other
                                // chatType keeps its previous value.
                                if (activity.chatType.equals("one")) {
                                    activity.chatTitle = activity.otherUserImage;
                                } else if (activity.chatType.equals("group") || activity.chatType.equals("manager")) {
                                    activity.chatTitle = "";
                                }
                                // Called once per loaded document, so a full page of 15 rebuilds
                                // the adapter 15 times.
                                MessagesActivity.setupMessageAdapter(activity, activity.chatTitle);
                            }
                            // Scrolls by the count of loaded documents; an empty page gives
                            // position 0.
                            recyclerView.scrollToPosition(numberOfMessages);
                        }
                    }
                });

            } catch (Exception ignored) {
            }


        }
    }
}
