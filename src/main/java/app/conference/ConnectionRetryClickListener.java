/*
 * Retries the waiting screen's connection check. With no connection it shows the disconnected
 * message both in the availability text and as a toast, then stops; otherwise it asks the activity
 * to reload the conference status. The probe result is stored on activity.connected, so the
 * activity holds the latest result.
 */
package app.conference;

import android.view.View;

import com.bravovel.learningway.videoconference.Conference_waiting;

import app.auth.ConnectionProbe;

public class ConnectionRetryClickListener implements View.OnClickListener {
  public final Conference_waiting activity;

  public ConnectionRetryClickListener(Conference_waiting waitingActivity) {
    this.activity = waitingActivity;
  }

  @Override
  public void onClick(View v) {
    ConnectionProbe connectionProbe = new ConnectionProbe();
    boolean connected = connectionProbe.checkConnection(activity.getBaseContext());
    activity.connected = connected;
    if (!activity.connected) {
      activity.availabilityText.setText(activity.disconnectedMessage);
      Conference_waiting.showToast(activity, activity.disconnectedMessage);
      return;
    }

    activity.loadConferenceStatus();
  }
}
