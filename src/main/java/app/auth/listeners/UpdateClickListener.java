/*
 * Click handler for the invitation screen. When updateRequired is set, it opens the app's store
 * page through an ACTION_VIEW intent. Otherwise it puts okButton into a disabled please_wait state
 * and shows progressDialog.
 */
package app.auth.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bravovel.learningway.ChatGroup.receive_invitation;
import com.bravovel.learningway.R;

public class UpdateClickListener implements View.OnClickListener
{
    public final receive_invitation activity;

    @Override
    public void onClick(View view)
    {
        if (activity.updateRequired)
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APPLICATION_ID")));
        }
        else
        {
            activity.okButton.setText(R.string.please_wait);
            activity.okButton.setEnabled(false);
            // Any OnShowListener registered on progressDialog runs when it appears.
            activity.progressDialog.show();
        }
    }

    public UpdateClickListener(receive_invitation activity)
    {
        this.activity = activity;
    }
}
