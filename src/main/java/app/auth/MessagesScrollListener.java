package app.auth;

import androidx.recyclerview.widget.RecyclerView;

import app.model.EmptyRecord;

import com.bravovel.learningway.MessagesActivity;

import e.k.b.b.m.e_2;
import e.k.b.b.m.h0;
import e.k.b.b.m.j_2;
import e.k.b.b.m.l_2;

import java.util.Objects;

/**
 * Loads older messages when the list comes to rest at the top.
 */
public class MessagesScrollListener extends RecyclerView.q {

    public final MessagesActivity activity;

    public MessagesScrollListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView's idle state, so no query runs while the list is dragging or
        // settling.
        if (newState == 0 && activity.messagesLayoutManager.j1() == 0) {
            try {
                // get(0) throws on an empty list. The catch below drops that exception, along with
                // any other, and nothing is loaded.
                Objects.requireNonNull(activity.messages.get(0));
                activity.pendingTitle = null;
                Objects.requireNonNull(activity.messages.get(0));
                activity.roomSnapshotListener = null;
                // Orders by orderField descending, then by msgId ascending, and returns at most 15
                // messages per page.
                e.k.d.y.x chatMessages = activity.chatsCollection.n(activity.chatRoomId).c(activity.conversationsName).
                        g(activity.orderField, e.k.d.y.x.a_2.DESCENDING).f(e.k.d.y.n_2.a("msgId"), e.k.d.y.x.a_2.ASCENDING).
                        e(15L);
                // The cursor values must match the orderBy fields in number and order.
                e.k.d.y.h0.s startBound = chatMessages.c("startAfter", new Object[]{activity.roomSnapshotListener,
                        activity.pendingTitle}, false);
                j_2<e.k.d.y.z> task = new e.k.d.y.x(chatMessages.a.k(startBound), chatMessages.b).d();
                ((h0<e.k.d.y.z>) task).e(l_2.a, new e_2<e.k.d.y.z>() {
                    @Override
                    public void a(j_2<e.k.d.y.z> task) {
                        if (task.s()) {
                            int NumberOfMessages = Objects.requireNonNull(task.o()).size();
                            // Each result is appended to the end of messages, and the adapter is
                            // set up again for every message.
                            for (e.k.d.y.y recentSnapshot : Objects.requireNonNull(task.o())) {
                                EmptyRecord message = recentSnapshot.f(EmptyRecord.class);
                                recentSnapshot.d();
                                activity.messages.add(message);
                                if (activity.chatType.equals("one")) {
                                    activity.chatTitle = activity.otherUserImage;
                                } else if (activity.chatType.equals("group") || activity.chatType.equals("manager")) {
                                    activity.chatTitle = "";
                                }
                                MessagesActivity.setupMessageAdapter(activity, activity.chatTitle);
                            }
                            recyclerView.i0(NumberOfMessages);
                        }
                    }
                });

            } catch (Exception ignored) {
            }


        }
    }
}
