package app.auth;

import app.notification.NotificationBuilder;
import app.notification.NotificationMessage;
import app.notification.TextHolder;

import com.bravovel.learningway.MessagesActivity;

import e.k.b.b.m.e_2;
import e.k.b.b.m.j_2;
import e.k.d.y.k_2;

import m.d_2;
import m.f_2;
import m.u;

/**
 * Reads a token document and sends the given notification to that token.
 */
public class FeedbackSubmitListener implements e_2<k_2> {

    public final MessagesActivity activity;
    public final NotificationMessage notifier;

    public FeedbackSubmitListener(MessagesActivity activity, NotificationMessage notifier) {
        this.activity = activity;
        this.notifier = notifier;
    }

    @Override
    public void a(j_2<k_2> task) {
        if (task.s()) {
            k_2 document = task.o();
            // A missing document sends nothing. A document that maps to null throws on token.text.
            if (document.a()) {
                TextHolder token = document.f(TextHolder.class);
                NotificationBuilder data = new NotificationBuilder(notifier, token.text);
                // Both callbacks are empty, so success and failure of the send are both ignored.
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
