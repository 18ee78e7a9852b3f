/*
 * Finishes an image upload in the chat screen. A successful task's result is taken as the image's
 * Uri, and its string form is sent as an "image" message from the current user to the other user.
 * A failed task shows a toast instead.
 */
package app.auth;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;

import java.util.Objects;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ImageUploadListener implements OnCompleteListener {

    public final MessagesActivity activity;

    public ImageUploadListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        Objects.requireNonNull(activity);
        if (task.isSuccessful()) {
            Uri downloadUri = (Uri) task.getResult();
            String imageUrl = downloadUri.toString();
            activity.sendMessage(activity.currentUserEmail, activity.otherUserEmail, imageUrl, "image");
            Log.e("exexebb1", "");
        } else {
            Log.e("exexebb2", "");
            Toast.makeText(activity.context, R.string.failed, Toast.LENGTH_LONG).show();
        }
        // Runs on both paths, so the progress dialog is closed however the task ends.
        activity.progressDialog.dismiss();
    }
}
