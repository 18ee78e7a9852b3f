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
        // The message is kept in placeholderText on the activity before it is handed to the dialog
        // builder.
        exam.placeholderText = exam.getString(R.string.ContactTeacherToast);
        androidx.appcompat.app.AlertDialog.Builder message2 = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
        message2.setTitle(exam.getString(R.string.info));
        message2.setMessage(exam.placeholderText);
        message2.setPositiveButton(R.string.ok, null);
        message2.setIcon(android.R.drawable.ic_dialog_info);
        message2.show();
    }
}
