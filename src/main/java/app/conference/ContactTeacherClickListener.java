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
    // The message is kept in extraId, overwriting any earlier value, and shown as the dialog body.
    activity.extraId = activity.getString(R.string.contact_you_teacher);
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(v.getContext());
    builder.a.e = activity.getString(R.string.info);
    builder.a.g = activity.extraId;
    builder.a.l = builder.a.a.getText(R.string.ok);
    builder.a.m = null;
    builder.a.c = android.R.drawable.ic_dialog_info;
    builder.h();
  }
}
