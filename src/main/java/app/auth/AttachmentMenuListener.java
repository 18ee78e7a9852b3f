/*
 * Handles taps in the attachment picker grid. Position 0 opens the camera, asking for the CAMERA
 * permission first when needed. Position 1 launches the system picker for one or more images. Any
 * other position toggles the selection of the matching entry in the activity's imageItems, using
 * the position unchanged as the index.
 */
package app.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import app.imagepicker.ImagePickerAdapter;

import com.bravovel.learningway.MessagesActivity;

import java.util.Objects;

public class AttachmentMenuListener implements ImagePickerAdapter.ItemClickListener {

    public final MessagesActivity activity;

    public AttachmentMenuListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v) {
        if (position == 0) {
            Objects.requireNonNull(activity);
            try {
                // Runtime permissions exist only from API 23 (M), so on older devices the camera
                // opens directly. When a request is made, openCamera is not called here, and the
                // answer arrives with request code 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        activity.checkSelfPermission(Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                } else {
                    activity.openCamera();
                }
            } catch (Exception e) {
                Log.e("ayError1", "" + e);
            }
        } else {
            if (position == 1) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE lets the picker return several images; the result comes
                // back to the activity with request code 1.
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                this.activity.startActivityForResult(i, 1);
            } else {
                try {
                    // An index past the end of imageItems throws and is only logged.
                    if (!(this.activity.imageItems.get(position)).selected) {
                        this.activity.selectMediaItem(position);
                    } else {
                        this.activity.deselectMediaItem(position);
                    }
                } catch (Exception e) {
                    Log.e("ayError1", "" + e);
                }
            }
        }
    }
}
