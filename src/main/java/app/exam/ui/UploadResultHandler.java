/*
 * Completes an image upload. On success the task's Uri result becomes uploadedImageUrl and is
 * stored in the image field named by selectedImageTarget, and that field's label reads uploaded.
 * On failure a failed toast shows and that label reads failed. The progress dialog closes in both
 * cases.
 */
package app.exam.ui;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import com.bravovel.learningway.Exams.CreateExamActivity;
import com.bravovel.learningway.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class UploadResultHandler implements OnCompleteListener {

    public final CreateExamActivity activity;

    public final ProgressDialog progressDialog;


    public UploadResultHandler(CreateExamActivity createExamActivity, ProgressDialog progressDialog) {
        this.activity = createExamActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onComplete(Task task) {
        // Stays -1 when selectedImageTarget matches none of the five names; then no label and no
        // URL field changes.
        int target = -1;
        if (task.isSuccessful()) {
            // The result must be a Uri, else a ClassCastException is thrown before the dialog is
            // dismissed.
            activity.uploadedImageUrl = ((Uri) task.getResult()).toString();
            progressDialog.dismiss();

            // Switching on a null selectedImageTarget throws NullPointerException. Example:
            // "select3" gives target 3, so selectedImage3Text and imageUrlChoice3 change.
            switch (activity.selectedImageTarget) {
                case "selectTitle":
                    target = 0;
                    break;
                case "select1":
                    target = 1;
                    break;
                case "select2":
                    target = 2;
                    break;
                case "select3":
                    target = 3;
                    break;
                case "select4":
                    target = 4;
                    break;
            }
            if (target == 0) {
                activity.selectedImageTitleText.setText(R.string.uploaded_uccessfully);
                activity.imageTitleUrl = activity.uploadedImageUrl;
            } else if (target == 1) {
                activity.selectedImage1Text.setText(R.string.uploaded_uccessfully);
                activity.imageUrlChoice1 = activity.uploadedImageUrl;
            } else if (target == 2) {
                activity.selectedImage2Text.setText(R.string.uploaded_uccessfully);
                activity.imageUrlChoice2 = activity.uploadedImageUrl;
            } else if (target == 3) {
                activity.selectedImage3Text.setText(R.string.uploaded_uccessfully);
                activity.imageUrlChoice3 = activity.uploadedImageUrl;
            } else if (target == 4) {
                activity.selectedImage4Text.setText(R.string.uploaded_uccessfully);
                activity.imageUrlChoice4 = activity.uploadedImageUrl;
            }
        } else {
            // The failure branch changes only the labels; the URL fields keep their earlier
            // values.
            Toast.makeText(activity.context, R.string.failed, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            // Same mapping as in the success branch, so both switches must change together when a
            // target is added.
            switch (activity.selectedImageTarget) {
                case "selectTitle":
                    target = 0;
                    break;
                case "select1":
                    target = 1;
                    break;
                case "select2":
                    target = 2;
                    break;
                case "select3":
                    target = 3;
                    break;
                case "select4":
                    target = 4;
                    break;
            }
            if (target == 0) {
                activity.selectedImageTitleText.setText(R.string.failed);
            } else if (target == 1) {
                activity.selectedImage1Text.setText(R.string.failed);
            } else if (target == 2) {
                activity.selectedImage2Text.setText(R.string.failed);
            } else if (target == 3) {
                activity.selectedImage3Text.setText(R.string.failed);
            } else if (target == 4) {
                activity.selectedImage4Text.setText(R.string.failed);
            }
        }
        // Cleared after both branches, so uploadedImageUrl holds the new URL only during this
        // call, and the chosen imageUrl field keeps the copy.
        activity.uploadedImageUrl = "";
    }
}
