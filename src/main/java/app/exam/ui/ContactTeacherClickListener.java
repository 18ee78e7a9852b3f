/*
 * Shows the contact-teacher message in an information dialog with one OK button when clicked. The
 * text is first stored on the ExamDataWaiting activity and then read back from there into the
 * dialog.
 */
package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.ExamDataWaiting;
import com.bravovel.learningway.R;

public class ContactTeacherClickListener implements View.OnClickListener {
    public final ExamDataWaiting exam;
    public ContactTeacherClickListener(ExamDataWaiting exam)
    {
        this.exam = exam;
    }
    @Override
    public void onClick(View view) {
        // The message is kept in contactTeacherMessage on the activity before it is handed to the dialog
        // builder.
        exam.contactTeacherMessage = exam.getString(R.string.ContactTeacherToast);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
        builder.setTitle(exam.getString(R.string.info));
        builder.setMessage(exam.contactTeacherMessage);
        // Passing a null listener means OK only closes the dialog and runs nothing else.
        builder.setPositiveButton(R.string.ok, null);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.show();
    }
}
