/*
 * Accepts a successful write and does nothing; the listener passed to the constructor is not
 * stored or used.
 */
package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.google.android.gms.tasks.OnSuccessListener;

public class NoOpVoidListener implements OnSuccessListener<Void> {
    public NoOpVoidListener(StudentInsideExam.StayClickListener.StayWriteListener callback) {
    }

    @Override
    public void onSuccess(Void result) {
    }
}
