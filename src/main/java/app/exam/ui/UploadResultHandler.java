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
        CreateExamActivity activity = this.activity;
        ProgressDialog progressDialog = this.progressDialog;
        int target = -1;
        if (task.isSuccessful()) {
            activity.pointStatusText = ((Uri) task.getResult()).toString();
            progressDialog.dismiss();

            switch (activity.selectedImageTarget) {
                case "selectTitle":
                    target = '\u0000';
                    break;
                case "select1":
                    target = '\u0001';
                    break;
                case "select2":
                    target = '\u0002';
                    break;
                case "select3":
                    target = '\u0003';
                    break;
                case "select4":
                    target = '\u0004';
                    break;
            }
            if (target == 0) {
                activity.selectedImageTitleText.setText(R.string.uploaded_uccessfully);
                activity.imageTitleUrl = activity.pointStatusText;
            } else if (target == '\u0001') {
                activity.selectedImage1Text.setText(R.string.uploaded_uccessfully);
                activity.imageUrlChoice1 = activity.pointStatusText;
            } else if (target == '\u0002') {
                activity.selectedImage2Text.setText(R.string.uploaded_uccessfully);
                activity.imageUrlChoice2 = activity.pointStatusText;
            } else if (target == '\u0003') {
                activity.selectedImage3Text.setText(R.string.uploaded_uccessfully);
                activity.imageUrlChoice3 = activity.pointStatusText;
            } else if (target == '\u0004') {
                activity.selectedImage4Text.setText(R.string.uploaded_uccessfully);
                activity.imageUrlChoice4 = activity.pointStatusText;
            }
        } else {
            Toast.makeText(activity.context, R.string.failed, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            switch (activity.selectedImageTarget) {
                case "selectTitle":
                    target = '\u0000';
                    break;
                case "select1":
                    target = '\u0001';
                    break;
                case "select2":
                    target = '\u0002';
                    break;
                case "select3":
                    target = '\u0003';
                    break;
                case "select4":
                    target = '\u0004';
                    break;
            }
            if (target == 0) {
                activity.selectedImageTitleText.setText(R.string.failed);
            } else if (target == '\u0001') {
                activity.selectedImage1Text.setText(R.string.failed);
            } else if (target == '\u0002') {
                activity.selectedImage2Text.setText(R.string.failed);
            } else if (target == '\u0003') {
                activity.selectedImage3Text.setText(R.string.failed);
            } else if (target == '\u0004') {
                activity.selectedImage4Text.setText(R.string.failed);
            }
        }
        activity.pointStatusText = "";
    }
}
