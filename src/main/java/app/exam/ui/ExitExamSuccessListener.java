package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.google.android.gms.tasks.OnSuccessListener;

public class ExitExamSuccessListener implements OnSuccessListener<Void> {

    public final StudentInsideExam.ExitClickListener.ExitConfirmListener parent;

    public ExitExamSuccessListener(StudentInsideExam.ExitClickListener.ExitConfirmListener parent) {
        this.parent = parent;
    }

    /**
     * Dismisses the dialog and cancels the owner's timer first, then finishes the exam screen.
     */
    @Override
    public void onSuccess(Void aVoid) {
        this.parent.dialog.dismiss();
        this.parent.outerRef.owner.timer.cancel();
        this.parent.outerRef.owner.finish();
    }
}
