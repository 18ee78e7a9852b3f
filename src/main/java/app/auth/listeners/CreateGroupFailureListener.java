/*
 * Failure callback that keeps no reference to the CreateGroup it is given; onFailure leaves the
 * exception unused and the screen unchanged.
 */
package app.auth.listeners;

import com.bravovel.learningway.ChatGroup.CreateGroup;
import com.google.android.gms.tasks.OnFailureListener;

public class CreateGroupFailureListener implements OnFailureListener
{
    public CreateGroupFailureListener(CreateGroup group)
    {
    }

    @Override
    public void onFailure(Exception e)
    {
    }
}
