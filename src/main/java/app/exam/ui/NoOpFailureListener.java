package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;

public class NoOpFailureListener implements e.k.b.b.m.f_2 {
    public NoOpFailureListener(CreateExamActivity exam) {
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void d(Exception e) {
    }
}
