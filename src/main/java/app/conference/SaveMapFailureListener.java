package app.conference;

import android.util.Log;

import com.bravovel.learningway.videoconference.CreateConferenceActivity;

/**
 * Only logs, under its own tag, so this write's failures can be told apart.
 */
public class SaveMapFailureListener implements e.k.b.b.m.f_2 {

    public SaveMapFailureListener(CreateConferenceActivity createActivity) {
    }

    @Override
    public void d(Exception e) {
        String errorMessage = "" + e;
        Log.e("121212ex2", errorMessage);
    }
}
