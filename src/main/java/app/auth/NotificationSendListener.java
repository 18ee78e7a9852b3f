package app.auth;

import app.notification.NotificationBuilder;
import app.notification.NotificationMessage;
import app.notification.TextHolder;
import app.strings.StringUtils;

import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;

import e.k.b.b.m.e_2;
import e.k.b.b.m.j_2;
import e.k.d.y.k_2;

import m.d_2;
import m.f_2;
import m.u;

/**
 * Builds a chat notification from the activity's current chat state and sends it to the token held
 * in the fetched document.
 */
public class NotificationSendListener implements e_2<k_2> {

    public final MessagesActivity activity;
    public final String title;
    public final String body;
    public final String chatId;

    public NotificationSendListener(MessagesActivity activity, String title, String body, String chatId) {
        this.activity = activity;
        this.title = title;
        this.body = body;
        this.chatId = chatId;
    }

    @Override
    public void a(j_2<k_2> task) {
        // A failed task or a missing document sends nothing.
        if (task.s()) {
            k_2 document = task.o();
            if (document.a()) {
                TextHolder token = document.f(TextHolder.class);
                // The body is ": " followed by the text, so "hi" becomes ": hi". Arguments are
                // positional and must follow the constructor's order.
                NotificationMessage message = new NotificationMessage(activity.currentUserEmail, R.mipmap.ic_launcher_app_icon_ays,
                        title, StringUtils.startBuilder(": ").append(body).toString(),
                        "New Message", activity.otherUserEmail, chatId, activity.chatType,
                        activity.chatRoomId, activity.memberCanWrite, activity.shortLink,
                        activity.managerEmail, activity.otherUserName);
                NotificationBuilder data = new NotificationBuilder(message, token.text);
                // The result of the send is ignored; neither callback acts.
                activity.apiService.sendNotification(data).J(new f_2() {
                    @Override
                    public void a(d_2 call, u response) {
                    }

                    @Override
                    public void b(d_2 call, Throwable t) {
                    }
                });
            }
        }
    }
}
