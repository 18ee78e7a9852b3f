/*
 * Switches the activity's mediaLayout between shown and gone on each click.
 */
package app.auth;

import android.view.View;

import com.bravovel.learningway.MessagesActivity;

public class ToggleVisibilityClickListener implements View.OnClickListener {

    public final MessagesActivity activity;

    public ToggleVisibilityClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // VISIBLE turns into GONE, not INVISIBLE; any other state, INVISIBLE included, turns into
        // VISIBLE.
        if (activity.mediaLayout.getVisibility() == View.VISIBLE) {
            activity.mediaLayout.setVisibility(View.GONE);
        } else {
            activity.mediaLayout.setVisibility(View.VISIBLE);
        }
    }
}
