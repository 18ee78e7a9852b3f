/*
 * Shows an information dialog telling the user to contact their teacher. Its OK button has no
 * listener, so it only dismisses the dialog. The dialog is built from the clicked view's context,
 * while its strings come from the waiting activity.
 */
package app.conference;

import android.view.View;

import com.bravovel.learningway.R;
import com.bravovel.learningway.videoconference.Conference_waiting;

public class ContactTeacherClickListener implements View.OnClickListener {
  public final Conference_waiting activity;

  public ContactTeacherClickListener(Conference_waiting waitingActivity) {
    this.activity = waitingActivity;
  }

  @Override
  public void onClick(View v) {
    // The message is kept in contactMessage, overwriting any earlier value, and shown as the dialog body.
    activity.contactMessage = activity.getString(R.string.contact_you_teacher);
    // The builder uses the view's context rather than the activity field, so it takes the theme of
    // the view that was clicked.
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(v.getContext());
    builder.setTitle(activity.getString(R.string.info));
    builder.setMessage(activity.contactMessage);
    builder.setPositiveButton(R.string.ok, null);
    builder.setIcon(android.R.drawable.ic_dialog_info);
    builder.show();
  }
}
