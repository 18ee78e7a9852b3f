package app.conference;

import android.util.Log;

import com.bravovel.learningway.videoconference.CreateConferenceActivity;

/**
 * Only logs, under its own tag, so member-write failures can be told apart.
 */
public class AddMemberFailureListener implements e.k.b.b.m.f_2 {
    public AddMemberFailureListener(CreateConferenceActivity createActivity) {
    }

    @Override
    public void d(Exception e) {
        String errorMessage = "" + e;
        Log.e("121212ex3", errorMessage);
    }
}
