/*
 * Clicking a dialog button asks the system for read access to external storage, with
 * PICK_IMAGE_REQUEST as the request code. Neither the dialog nor the button index is checked, so
 * every button does the same.
 */
package app.exam.ui;

import android.Manifest;
import android.content.DialogInterface;

import com.bravovel.learningway.Exams.CreateExamActivity;

// Requests storage read permission when the dialog button is clicked
public class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final CreateExamActivity activity;

    public StoragePermissionListener(CreateExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                CreateExamActivity.PICK_IMAGE_REQUEST);
    }
}
