/*
 * Ignores a task failure; the activity passed to the constructor is not kept, and nothing happens.
 */
package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class NoOpFailureListener implements OnFailureListener {
    public NoOpFailureListener(CreateExamActivity exam) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
