package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;

public class CreateExamRetryHandler implements e.k.b.b.m.f_2{

    public final CreateExamActivity activity;

    public CreateExamRetryHandler(CreateExamActivity activity) {
        this.activity = activity;
    }

    /**
     * Every failure shows disconnectedMsg; the exception's own text is not shown.
     */
    @Override
    public void d(Exception exception) {
        activity.showToast(activity.disconnectedMsg);
    }

}
