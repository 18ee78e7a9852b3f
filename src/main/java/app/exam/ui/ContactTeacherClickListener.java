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
        // the dialog's texts, icon and button are set on its params directly
        message2.a.e = exam.getString(R.string.info);
        message2.a.g = exam.placeholderText;
        message2.a.l = message2.a.a.getText(R.string.ok);
        message2.a.m = null;
        message2.a.c = android.R.drawable.ic_dialog_info;
        message2.h();
    }
}
