/*
 * Success callback for a Google Play services task that does nothing, ignoring both its activity
 * argument and the result.
 */
package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public class CreateExamSuccessListener implements OnSuccessListener {
    public CreateExamSuccessListener(CreateExamActivity activity) {
    }

    @Override
    public void onSuccess(Object o) {
        // لا يلزم أي إجراء عند النجاح
    }
}
