package app.conference;

import android.util.Log;

import com.bravovel.learningway.videoconference.CreateConferenceActivity;

/**
 * Only logs the failure. The activity passed in is not kept.
 */
public class SaveConferenceFailureListener implements e.k.b.b.m.f_2 {
  public SaveConferenceFailureListener(CreateConferenceActivity createActivity) {
  }

  @Override
  public void d(Exception e) {
    String errorMessage = "" + e;
    Log.e("121212ex1", errorMessage);
  }
}
