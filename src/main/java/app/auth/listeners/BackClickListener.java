/*
 * Click handler that passes every click on its view to the receive_invitation activity's
 * onBackPressed, giving the view that activity's back behaviour.
 */
package app.auth.listeners;

import android.view.View;

import com.bravovel.learningway.ChatGroup.receive_invitation;

public class BackClickListener implements View.OnClickListener
{
    public final receive_invitation activity;

    public BackClickListener(receive_invitation activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
