/*
 * Selects the closed state on the waiting screen: it sets enabledState to "false" and re-enables
 * save under the save-changes label, leaving the actual write to SaveOpenedClickListener.
 */
package app.conference;

import android.view.View;

import com.bravovel.learningway.R;
import com.bravovel.learningway.videoconference.Conference_waiting;

public class SetOpenedFalseClickListener implements View.OnClickListener {
  public final Conference_waiting activity;

  public SetOpenedFalseClickListener(Conference_waiting waitingActivity) {
    this.activity = waitingActivity;
  }

  @Override
  public void onClick(View v) {
    activity.saveButton.setEnabled(true);
    activity.enabledState = "false";
    activity.saveButton.setText(R.string.save_changes);
  }
}
