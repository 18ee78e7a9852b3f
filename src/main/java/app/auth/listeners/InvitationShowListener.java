package app.auth.listeners;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.bravovel.learningway.ChatGroup.receive_invitation;
import com.bravovel.learningway.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Runs when the wait dialog appears: checks connectivity, then loads the room, and dismisses the
 * dialog on both paths.
 */
public class InvitationShowListener implements DialogInterface.OnShowListener
{
    public final receive_invitation invitation;

    @Override
    public void onShow(DialogInterface dialog)
    {
        // The connectivity result is stored in isConnected; false takes the offline path.
        invitation.isConnected = invitation.connectivity.checkConnection(invitation.getBaseContext());
        if (!invitation.isConnected)
        {
            Toast toast = Toast.makeText(invitation, invitation.disconnectedMessage, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Re-enables the button UpdateClickListener disabled, so the user can retry.
            invitation.okButton.setEnabled(true);
            invitation.okButton.setText(R.string.accept_invitation);
        } else {
            // adShowCount is static, so this call happens at most twice per process (counts 0
            // and 1), and never once interstitialAd is null.
            if (invitation.interstitialAd != null && receive_invitation.adShowCount < 2) {
                invitation.interstitialAd.show(invitation);
                receive_invitation.adShowCount++;
            }
            // A link that named no room has nothing to load: the invitation does not exist.
            if (invitation.roomCollection == null) {
                Toast.makeText(invitation, R.string.not_exists, Toast.LENGTH_LONG).show();
                invitation.progressDialog.dismiss();
                return;
            }
            // Completion goes to InvitationResultListener, and failure to
            // InvitationFailureListener for the disconnected toast.
            Task<DocumentSnapshot> conversation = invitation.roomCollection.document(invitation.roomId).get();
            conversation.addOnCompleteListener(new InvitationResultListener(invitation));
            conversation.addOnFailureListener(new InvitationFailureListener(invitation));
        }
        invitation.progressDialog.dismiss();
    }

    public InvitationShowListener(receive_invitation invitation)
    {
        this.invitation = invitation;
    }
}
