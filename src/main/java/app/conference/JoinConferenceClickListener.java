/*
 * Opens the video conference screen with the waiting activity's short link in the "shortLinks"
 * extra. On API 23 and later it does so only when calendar-read permission is granted. Without the
 * permission, a non-cancelable dialog explains why it is needed: OK requests the permission with
 * request code 3, and "later" just closes the dialog. This listener does not itself open the
 * conference after the request.
 */
package app.conference;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.bravovel.learningway.R;
import com.bravovel.learningway.videoconference.Conference_waiting;
import com.bravovel.learningway.videoconference.MainVideoConferenceAyman;

public class JoinConferenceClickListener implements View.OnClickListener {
  public final Conference_waiting activity;

  public JoinConferenceClickListener(Conference_waiting waitingActivity) {
    this.activity = waitingActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    // Runtime permission checks exist only from API 23; on older versions the permission comes
    // with install, so the screen opens directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
        new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.calender_permission)
                .setMessage(R.string.calender_permission_msg)
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    // The result of this request comes back to the activity's permission callback
                    // with request code 3.
                    activity.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 3);
                  }
                })
                .setNegativeButton(R.string.later, null)
                .setCancelable(false)
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                  @Override
                  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                  }

                  @Override
                  public void onNothingSelected(AdapterView<?> adapterView) {
                  }

                })
                .show();
      } else {
        // This builds the same intent as the branch for older versions below.
        intent = new Intent(activity, MainVideoConferenceAyman.class);
        intent.putExtra("shortLinks", activity.shortLink);
        activity.startActivity(intent);

      }
    } else {
      intent = new Intent(activity, MainVideoConferenceAyman.class);
      intent.putExtra("shortLinks", activity.shortLink);
      activity.startActivity(intent);

    }
  }
}
