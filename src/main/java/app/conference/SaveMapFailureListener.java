/*
 * Logs a failed write of the conference map to the shared collection as an error under its own
 * tag; the activity argument is not kept.
 */
package app.conference;

import android.util.Log;

import com.bravovel.learningway.videoconference.CreateConferenceActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class SaveMapFailureListener implements OnFailureListener {

    public SaveMapFailureListener(CreateConferenceActivity createActivity) {
    }

    @Override
    public void onFailure(Exception e) {
        String errorMessage = "" + e;
        Log.e("121212ex2", errorMessage);
    }
}
