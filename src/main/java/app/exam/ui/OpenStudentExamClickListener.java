/*
 * Opens StudentInsideExam when clicked. It passes the exam's id, name, hours and minutes, plus the
 * student's email, name and image, all read from ExamDataWaiting, and then finishes that activity.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.bravovel.learningway.Exams.ExamDataWaiting;
import com.bravovel.learningway.Exams.StudentInsideExam;

public class OpenStudentExamClickListener implements View.OnClickListener {
    public final ExamDataWaiting exam;
    public OpenStudentExamClickListener(ExamDataWaiting exam)
    {
        this.exam = exam;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(exam, StudentInsideExam.class);
        // The Intent names its class, so the ACTION_SEND action and text/plain type do not affect
        // which activity opens.
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra("ExamIds", exam.examId);
        intent.putExtra("ExamNameTexts", exam.examName);
        intent.putExtra("ExamHours", exam.examHours);
        intent.putExtra("ExamMinutes", exam.examMinutes);
        intent.putExtra("studentEmails", exam.studentEmail);
        intent.putExtra("studentNames", exam.studentName);
        // The student's image is sent under managerImagess, the key ExamItemClickListener uses for
        // the manager image.
        intent.putExtra("managerImagess", exam.studentImage);
        exam.startActivity(intent);
        exam.finish();
    }
}
