/*
 * Sends an already built NotificationMessage once the recipient's token document has been read.
 * Only a successful read of an existing document leads to a request, which is sent asynchronously
 * through the activity's apiService.
 */
package app.auth;

import app.notification.NotificationBuilder;
import app.notification.NotificationMessage;
import app.notification.TextHolder;

import com.bravovel.learningway.MessagesActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

public class RoomNotificationSendListener implements OnCompleteListener<DocumentSnapshot> {

    public final MessagesActivity activity;
    public final NotificationMessage notifier;

    public RoomNotificationSendListener(MessagesActivity activity, NotificationMessage notifier) {
        this.activity = activity;
        this.notifier = notifier;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document.exists()) {
                TextHolder token = document.toObject(TextHolder.class);
                // The target is token.text from the fetched TextHolder; the notifier passed to the
                // constructor is sent unchanged.
                NotificationBuilder data = new NotificationBuilder(notifier, token.text);
                // Both Retrofit callbacks are empty, so neither a response nor a failure has any
                // effect.
                activity.apiService.sendNotification(data).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                    }
                });
            }
        }
    }
}
