/*
 * Uploads every image the user selected when the send button is tapped. Each of the activity's
 * selectedItems goes through uploadImageBytes, either as compressed bytes or by its file path. An
 * empty selection only shows a toast.
 */
package app.auth;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.imagepicker.CompressedImage;
import app.imagepicker.ImageCompressor;
import app.strings.StringUtils;

import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;

public class SendImagesClickListener implements View.OnClickListener {

    public final MessagesActivity activity;

    public SendImagesClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The upload panel is hidden and the bottom bar restored even when nothing is selected.
        activity.uploadMediaLayout.setVisibility(View.GONE);
        activity.bottomBar.setVisibility(View.VISIBLE);
        if (activity.selectedItems.size() > 0) {
            for (int i = 0; i < activity.selectedItems.size(); i++) {
                long imgSize = activity.selectedItems.get(i).size;
                // Items whose size is over 400 are compressed first and sent as data with a null
                // path and the compressor's id. All other items are sent by path, with the loop
                // index as id.
                if (imgSize > 400) {
                    String imagePath = activity.selectedItems.get(i).path;
                    try {
                        CompressedImage compressed = new ImageCompressor().
                                compress(imagePath, i, activity.context);
                        activity.uploadImageBytes(compressed.data, null, compressed.id);
                    } catch (Exception e) {
                        Log.e("mnmntt3", "" + e);
                    }
                    Log.e("mnmntrue", StringUtils.startBuilder("imgSize").
                            append(activity.selectedItems.get(i).size).append("").toString());

                } else {
                    activity.uploadImageBytes(null, activity.selectedItems.
                            get(i).path, i);
                }
            }

        } else {
            Toast.makeText(activity.context, R.string.nothing_selected, Toast.LENGTH_LONG).show();
        }
    }
}
