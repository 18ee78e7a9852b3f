/*
 * On click, sets openedState to the string "true", re-enables the save button and sets its text to
 * the save-changes label, so the opened state waits for a save.
 */
package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.ExamDataWaiting;
import com.bravovel.learningway.R;

public class ExamEnableTrueClickListener implements View.OnClickListener {
    public final ExamDataWaiting exam;
    public ExamEnableTrueClickListener(ExamDataWaiting exam)
    {
        this.exam = exam;
    }
    @Override
    public void onClick(View view) {
        exam.saveChangesButton.setEnabled(true);
        exam.openedState="true";
        exam.saveChangesButton.setText(R.string.save_changes);
    }
}
