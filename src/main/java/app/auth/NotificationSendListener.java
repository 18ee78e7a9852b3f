/*
 * Sends a push notification for a chat message once the recipient's token document has been read.
 * A successful read of an existing document yields a TextHolder whose text is the target token.
 * The message fields come from the constructor and from the activity's chat state, and the request
 * goes out through the activity's Retrofit apiService.
 */
package app.auth;

import app.notification.NotificationBuilder;
import app.notification.NotificationMessage;
import app.notification.TextHolder;
import app.strings.StringUtils;

import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

public class NotificationSendListener implements OnCompleteListener<DocumentSnapshot> {

    public final MessagesActivity activity;
    public final String senderName;
    public final String messageText;
    public final String senderImage;

    public NotificationSendListener(MessagesActivity activity, String senderName, String messageText, String senderImage) {
        this.activity = activity;
        this.senderName = senderName;
        this.messageText = messageText;
        this.senderImage = senderImage;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            // A failed read or a missing document sends nothing and reports nothing.
            if (document.exists()) {
                TextHolder token = document.toObject(TextHolder.class);
                // The body is ": " followed by the text, so messageText "hi" gives ": hi"; the
                // title is always "New Message".
                NotificationMessage message = new NotificationMessage(activity.currentUserEmail, R.mipmap.ic_launcher_app_icon_ays,
                        senderName, StringUtils.startBuilder(": ").append(messageText).toString(),
                        "New Message", activity.otherUserEmail, senderImage, activity.chatType,
                        activity.chatRoomId, activity.memberCanWrite, activity.shortLink,
                        activity.managerEmail, activity.otherUserName);
                NotificationBuilder data = new NotificationBuilder(message, token.text);
                // enqueue sends the request asynchronously. Both callbacks are empty, so the
                // outcome of the request is never checked.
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
