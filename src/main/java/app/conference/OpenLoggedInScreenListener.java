/*
 * Returns to the logged-in screen after the user's conference copy is saved. It sets the static
 * selectedTab to 2 before starting that screen, so the value is already in place when the screen
 * starts.
 */
package app.conference;

import android.content.Intent;

import com.bravovel.learningway.loggedInScreen;
import com.bravovel.learningway.videoconference.CreateConferenceActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public class OpenLoggedInScreenListener implements OnSuccessListener {
  public final CreateConferenceActivity activity;

  public OpenLoggedInScreenListener(CreateConferenceActivity createActivity) {
    this.activity = createActivity;
  }

  @Override
  public void onSuccess(Object ignored) {
    Intent intent = new Intent(activity, loggedInScreen.class);
    loggedInScreen.selectedTab = 2;
    activity.startActivity(intent);
  }
}
