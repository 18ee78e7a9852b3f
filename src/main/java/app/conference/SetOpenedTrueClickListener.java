/*
 * Selects the open state on the waiting screen: it sets enabledState to "true" and re-enables save
 * under the save-changes label, leaving the actual write to SaveOpenedClickListener.
 */
package app.conference;

import android.view.View;

import com.bravovel.learningway.R;
import com.bravovel.learningway.videoconference.Conference_waiting;

public class SetOpenedTrueClickListener implements View.OnClickListener {
  public final Conference_waiting activity;

  public SetOpenedTrueClickListener(Conference_waiting waitingActivity) {
    this.activity = waitingActivity;
  }

  @Override
  public void onClick(View v) {
    activity.saveButton.setEnabled(true);
    activity.enabledState = "true";
    activity.saveButton.setText(R.string.save_changes);
  }
}
