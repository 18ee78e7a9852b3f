package app.auth;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;

import e.k.b.b.m.e_2;
import e.k.b.b.m.j_2;

import java.util.HashMap;
import java.util.Objects;

/**
 * Completion handler for a task whose result is a Uri; the Uri is sent as an "image" message.
 */
public final class ImageUploadListener implements e_2 {

    public final MessagesActivity activity;

    public ImageUploadListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(j_2 task) {
        MessagesActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // On success the Uri's string becomes the message body; on failure a toast is shown
        // instead.
        if (task.s()) {
            Uri emFG = (Uri) task.o();
            String em = emFG.toString();
            HashMap hashMap = new HashMap();
            activity.sendMessage(activity.currentUserEmail, activity.otherUserEmail, em, "image");
            Log.e("exexebb1", "");
        } else {
            Log.e("exexebb2", "");
            Toast.makeText(activity.context, R.string.failed, Toast.LENGTH_LONG).show();
        }
        // Reached on both branches, so the dialog is dismissed whether or not the task succeeded.
        activity.progressDialog.dismiss();
    }
}
