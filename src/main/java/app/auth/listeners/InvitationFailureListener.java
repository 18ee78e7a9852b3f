/*
 * Failure handler for the invitation document fetch. Whatever the exception, it shows the
 * activity's disconnectedMessage as a long toast centred on screen and changes nothing else.
 */
package app.auth.listeners;

import android.view.Gravity;
import android.widget.Toast;

import com.bravovel.learningway.ChatGroup.receive_invitation;
import com.google.android.gms.tasks.OnFailureListener;

public class InvitationFailureListener implements OnFailureListener
{
    public final receive_invitation invitation;

    @Override
    public void onFailure(Exception exception)
    {
        Toast toast = Toast.makeText(invitation, invitation.disconnectedMessage, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public InvitationFailureListener(receive_invitation invitation)
    {
        this.invitation = invitation;
    }
}
