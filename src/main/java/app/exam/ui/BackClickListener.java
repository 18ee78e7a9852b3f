/*
 * Forwards a view click to the exam screen's onBackPressed(), so the control acts like the system
 * back key.
 */
package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.StudentInsideExam;

public class BackClickListener implements View.OnClickListener {
    public final StudentInsideExam exam;

    public BackClickListener(StudentInsideExam exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(View view) {
        exam.onBackPressed();
    }
}
