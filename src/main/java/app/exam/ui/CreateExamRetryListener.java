package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;

public class CreateExamRetryListener implements e.k.b.b.m.f_2{

    public final CreateExamActivity activity;

    public CreateExamRetryListener(CreateExamActivity activity) {
        this.activity = activity;
    }

    /**
     * Every failure shows disconnectedMsg; the exception's own text is not shown.
     */
    @Override
    public void d(Exception e) {
        activity.showToast(activity.disconnectedMsg);
    }

}
