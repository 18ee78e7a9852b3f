/*
 * Offers the waiting screen's short link in a dialog whose title and message use the same string
 * resource. The positive button sends the link as plain text through the system chooser. The
 * negative button copies it to the clipboard, shows a toast and may show an interstitial.
 */
package app.conference;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.bravovel.learningway.R;
import com.bravovel.learningway.videoconference.Conference_waiting;

public class ShareLinkClickListener implements View.OnClickListener {
  public final Conference_waiting activity;

  public ShareLinkClickListener(Conference_waiting waitingActivity) {
    this.activity = waitingActivity;
  }

  @Override
  public void onClick(View v) {
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(v.getContext());
    builder.setTitle(activity.getString(R.string.share_exam_link));
    builder.setMessage(activity.getString(R.string.share_exam_link));
    builder.setPositiveButton(activity.getString(R.string.share), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // NEW_DOCUMENT lets the share target open as its own entry in recents instead of inside
        // this task.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        String shareBody = activity.shortLink;
        // The subject is a fixed string and does not include the conference name.
        String shareSub = "Title Of The Post";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Wrapping the intent in a chooser shows the app picker every time instead of going to a
        // default app.
        activity.startActivity(Intent.createChooser(sharingIntent, "Share link!"));
      }
    });
    builder.setNegativeButton(activity.getString(R.string.copy_link), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", activity.shortLink);
        clipboard.setPrimaryClip(clip);
        Conference_waiting.showToast(activity, activity.getString(R.string.text_Copied));
        // Only the copy path calls showInterstitial; sharing does not.
        Conference_waiting.showInterstitial(activity);
      }
    });
    builder.setIcon(android.R.drawable.ic_dialog_info);
    builder.show();

  }
}
