/*
 * Runs once the start time has been written: it swaps the start button for the previous, finish
 * and next buttons, then reads every quiz of the exam and passes the result to
 * ExamQuestionsLoadListener on the main thread.
 */
package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;

public class ExamStartListener implements OnSuccessListener<Void> {

    public final StartTimeListener parent;


    public ExamStartListener(StartTimeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void aVoid) {

        this.parent.exam.previousButton.setVisibility(View.VISIBLE);
        this.parent.exam.finishButton.setVisibility(View.VISIBLE);
        this.parent.exam.nextButton.setVisibility(View.VISIBLE);
        this.parent.exam.startButton.setVisibility(View.GONE);

        StudentInsideExam exam = this.parent.exam;
        // The quiz read starts only after the buttons change, so navigation shows before any
        // question is loaded.
        Task<QuerySnapshot> quizzesTask = exam.allQuizzesRef.get();
        ExamQuestionsLoadListener listener = new ExamQuestionsLoadListener(exam);
        quizzesTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }
}
