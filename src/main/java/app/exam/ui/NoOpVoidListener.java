package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;

public class NoOpVoidListener implements e.k.b.b.m.g_2<Void> {
    public NoOpVoidListener(StudentInsideExam.StartClickListener.StartCallback callback) {
    }

    /**
     * Does nothing with the result; the constructor stores nothing.
     */
    @Override
    public void b(Void result) {
    }
}
