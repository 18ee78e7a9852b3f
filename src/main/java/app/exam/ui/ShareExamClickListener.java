/*
 * Shows a dialog offering two ways to pass on the exam's shortLink when clicked. The positive
 * button sends the link as plain text through the system share chooser. The negative button copies
 * it to the clipboard and confirms with a toast. Both button handlers read exam.shortLink when
 * pressed, not when the dialog is built.
 */
package app.exam.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.bravovel.learningway.Exams.ExamDataWaiting;
import com.bravovel.learningway.R;

public class ShareExamClickListener implements View.OnClickListener {
    public final ExamDataWaiting exam;
    public ShareExamClickListener(ExamDataWaiting exam)
    {
        this.exam = exam;
    }
    @Override
    public void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
        builder.setPositiveButton(exam.getString(R.string.share), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The flag is set on the inner send Intent, which createChooser then wraps.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                // The link is the whole body text; the subject is a fixed string.
                sendIntent.putExtra(Intent.EXTRA_TEXT, exam.shortLink);
                exam.startActivity(Intent.createChooser(sendIntent, "Share link!"));
            }
        });
        builder.setNegativeButton(exam.getString(R.string.copy_link), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The clip label "Copied Text" only names the clip; the copied content is
                // shortLink.
                ClipboardManager clipboard = (ClipboardManager) exam.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", exam.shortLink);
                clipboard.setPrimaryClip(clip);
                ExamDataWaiting.showToast(exam, exam.getString(R.string.text_Copied));
            }
        });
        builder.setTitle(exam.getString(R.string.share_exam_link));
        // The title and the message use the same string resource.
        builder.setMessage(exam.getString(R.string.share_exam_link));
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.show();
    }
}
