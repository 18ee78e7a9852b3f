/*
 * Reports a failed task by showing the exception's message in a long toast on the activity's
 * context, then closes the progress dialog that stayed open while the task ran, so the dialog
 * never outlives the failure.
 */
package app.exam.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.bravovel.learningway.Exams.CreateExamActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorToastListener implements OnFailureListener {

    public final CreateExamActivity activity;

    public final ProgressDialog progressDialog;


    public ErrorToastListener(CreateExamActivity createExamActivity, ProgressDialog progressDialog) {
        this.activity = createExamActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(this.activity.context, exc.getMessage(), Toast.LENGTH_LONG).show();
        this.progressDialog.dismiss();
    }
}
