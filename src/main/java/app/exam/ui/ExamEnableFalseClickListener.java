/*
 * On click, sets openedState to the string "false", re-enables the save button and sets its text
 * to the save-changes label, so the closed state waits for a save.
 */
package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.ExamDataWaiting;
import com.bravovel.learningway.R;

public class ExamEnableFalseClickListener implements View.OnClickListener {
    public final ExamDataWaiting exam;
    public ExamEnableFalseClickListener(ExamDataWaiting exam)
    {
        this.exam = exam;
    }
    @Override
    public void onClick(View view) {
        exam.saveChangesButton.setEnabled(true);
        exam.openedState="false";
        exam.saveChangesButton.setText(R.string.save_changes);
    }
}
