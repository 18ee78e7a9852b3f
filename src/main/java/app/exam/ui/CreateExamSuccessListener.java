package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;

/**
 * Success callback with nothing to do; the activity passed in is not kept.
 */
public class CreateExamSuccessListener implements e.k.b.b.m.g_2 {
    public CreateExamSuccessListener(CreateExamActivity activity) {
    }

    @Override
    public void b(Object o) {
        // لا يلزم أي إجراء عند النجاح
    }
}
