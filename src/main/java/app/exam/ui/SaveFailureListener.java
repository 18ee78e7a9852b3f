/*
 * On a failed write it shows the activity's disconnectedMsg as a toast; no other state changes,
 * and the failed operation is not retried.
 */
package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class SaveFailureListener implements OnFailureListener{

    public final CreateExamActivity activity;

    public SaveFailureListener(CreateExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.showToast(activity.disconnectedMsg);
    }

}
