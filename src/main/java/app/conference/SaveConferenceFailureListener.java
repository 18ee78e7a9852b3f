/*
 * Logs a failed write of the user's own conference copy as an error under its own tag; the
 * activity argument is not kept.
 */
package app.conference;

import android.util.Log;

import com.bravovel.learningway.videoconference.CreateConferenceActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class SaveConferenceFailureListener implements OnFailureListener {
  public SaveConferenceFailureListener(CreateConferenceActivity createActivity) {
  }

  @Override
  public void onFailure(Exception e) {
    String errorMessage = "" + e;
    Log.e("121212ex1", errorMessage);
  }
}
