package app.conference;

import android.content.Intent;

import com.bravovel.learningway.loggedInScreen;
import com.bravovel.learningway.videoconference.CreateConferenceActivity;

public class OpenLoggedInScreenListener implements e.k.b.b.m.g_2 {
  public final CreateConferenceActivity activity;

  public OpenLoggedInScreenListener(CreateConferenceActivity createActivity) {
    this.activity = createActivity;
  }

  @Override
  public void b(Object ignored) {
    Intent intent = new Intent(activity, loggedInScreen.class);
    // Set before startActivity so the value is already in place when the screen starts.
    loggedInScreen.selectedTab = 2;
    activity.startActivity(intent);
  }
}
