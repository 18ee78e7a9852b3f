/*
 * Saves the open state chosen on the waiting screen. It probes the connection and, when online,
 * updates only the conference's "opened" field to enabledState, which the two toggle listeners
 * set. On success save is disabled and relabelled as saved, start follows the new state, and an
 * interstitial may show. On failure the disconnected toast appears and save is enabled again.
 */
package app.conference;

import android.util.Log;
import android.view.View;

import com.bravovel.learningway.R;
import com.bravovel.learningway.videoconference.Conference_waiting;

import app.auth.ConnectionProbe;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

public class SaveOpenedClickListener implements View.OnClickListener {
  public final Conference_waiting waitingActivity;

  public SaveOpenedClickListener(Conference_waiting activity) {
    this.waitingActivity = activity;
  }

  @Override
  public void onClick(View v) {
    ConnectionProbe connectionProbe = new ConnectionProbe();
    boolean connectedNow = connectionProbe.checkConnection(waitingActivity.getBaseContext());
    waitingActivity.connected = connectedNow;
    Log.e("bvbvbw", "1just delay ");
    if (!waitingActivity.connected) {
      Conference_waiting.showToast(waitingActivity, waitingActivity.disconnectedMessage);
      return;
    }

    DocumentReference docRef = waitingActivity.conferencesRef.document(waitingActivity.conferenceId);
    // update() changes only this one field and fails when the document does not exist, so a
    // missing conference ends up in the failure branch.
    Task<Void> updateTask = docRef.update("opened", waitingActivity.enabledState);
    updateTask.addOnSuccessListener(new OnSuccessListener() {
      @Override
      public void onSuccess(Object ignored) {
        waitingActivity.saveButton.setEnabled(false);
        waitingActivity.saveButton.setText(R.string.Saved);
        // Any value other than "true" or "false" leaves the start button as it was.
        if (waitingActivity.enabledState.equals("true")) {
          waitingActivity.startButton.setEnabled(true);
        } else if (waitingActivity.enabledState.equals("false")) {
          waitingActivity.startButton.setEnabled(false);
        }

        Conference_waiting.showInterstitial(waitingActivity);
      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception ignored) {
        Conference_waiting.showToast(waitingActivity, waitingActivity.disconnectedMessage);
        // Re-enabled so the user can retry the same state.
        waitingActivity.saveButton.setEnabled(true);
      }
    });
  }
}
