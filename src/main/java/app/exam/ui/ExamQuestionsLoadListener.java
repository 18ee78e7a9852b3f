/*
 * Handles the read of the exam's quiz collection. On success it records each quiz document id,
 * starts a points read for every quiz, closes the progress dialog, shows the point titles and
 * starts the countdown. An empty collection shows a message and hides the buttons instead, and a
 * failed read shows the disconnected message.
 */
package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.bravovel.learningway.R;

import java.util.ArrayList;
import java.util.Objects;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public class ExamQuestionsLoadListener implements OnCompleteListener<QuerySnapshot> {

    public final StudentInsideExam exam;

    public ExamQuestionsLoadListener(StudentInsideExam exam) {
        this.exam = exam;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {


            // pointRecords is replaced on every call, dropping earlier points.
            exam.pointRecords = new ArrayList<>();
            // Throws NullPointerException when a successful task has no result, before any id is
            // recorded.
            Objects.requireNonNull(task.getResult());
            if (task.getResult().size() != 0) {
                Objects.requireNonNull(task.getResult());

                // Ids are appended to quizIds without clearing it first, so a repeated call adds
                // the same ids again.
                for (DocumentSnapshot it : task.getResult()) {
                    String title = it.getId();
                    exam.quizIds.add(title);
                }

                // Walks the whole quizIds list, and each point read reports to its own
                // ExamAnswersLoadListener on the main thread.
                for (int i = 0; i < exam.quizIds.size(); ++i) {
                    Task<QuerySnapshot> pointsTask = exam.allQuizzesRef
                            .document(exam.quizIds.get(i))
                            .collection("AllPoints")
                            .get();
                    ExamAnswersLoadListener listener = new ExamAnswersLoadListener(exam);
                    pointsTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
                }

                // The dialog closes as soon as the reads are started, without waiting for their
                // results.
                exam.progressDialog.dismiss();

                exam.pointTitleLayout.setVisibility(View.VISIBLE);

                try {
                    // Runs the ticker at once and then every 1000 ms; any exception from
                    // scheduling is swallowed and the screen stays as it is.
                    exam.timer.scheduleAtFixedRate(exam.ticker, 0, 1000);
                } catch (Exception ignored) {
                }
            }
            else {
                // No quiz documents, so the countdown is never scheduled.
                exam.messageText.setText(R.string.fake_exam);
                exam.progressDialog.dismiss();
                exam.buttonsLayout.setVisibility(View.GONE);
            }
        } else {
            // the quizzes could not be read: the dialog closes and the user is told
            exam.progressDialog.dismiss();
            exam.showToast(exam.disconnectedMessage);
        }
    }
}
