/*
 * Opens StudentsResultsActivity for the current exam when clicked, passing only the examId under
 * "ExamIds". It then finishes ExamDataWaiting.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.bravovel.learningway.Exams.ExamDataWaiting;
import com.bravovel.learningway.Exams.StudentsResultsActivity;

public class OpenResultsClickListener implements View.OnClickListener {
    public final ExamDataWaiting exam;
    public OpenResultsClickListener(ExamDataWaiting exam)
    {
        this.exam = exam;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(exam, StudentsResultsActivity.class);
        intent.putExtra("ExamIds", exam.examId);
        // The class target picks the component, so this action does not choose the activity.
        intent.setAction(Intent.ACTION_SEND);
        exam.startActivity(intent);
        exam.finish();
    }
}
