package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;

public class ExitExamSuccessListener implements e.k.b.b.m.g_2<Void> {

    public final StudentInsideExam.ExitClickListener.ExitConfirmListener parent;

    public ExitExamSuccessListener(StudentInsideExam.ExitClickListener.ExitConfirmListener parent) {
        this.parent = parent;
    }

    /**
     * Dismisses the dialog and cancels the owner's timer first, then calls s_2.a().
     */
    @Override
    public void b(Void aVoid) {
        this.parent.dialog.dismiss();
        this.parent.outerRef.owner.timer.cancel();
        this.parent.outerRef.owner.s_2.a();
    }
}
