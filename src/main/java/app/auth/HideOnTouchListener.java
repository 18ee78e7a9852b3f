/*
 * Hides the activity's mediaLayout as soon as a touch starts on the view this listener is attached
 * to.
 */
package app.auth;

import android.view.MotionEvent;
import android.view.View;

import com.bravovel.learningway.MessagesActivity;

public class HideOnTouchListener implements View.OnTouchListener {

    public final MessagesActivity activity;

    public HideOnTouchListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.mediaLayout.setVisibility(View.GONE);
            // Returning true consumes the DOWN; every other action returns false and is left to
            // the view.
            return true;
        }
        return false;
    }
}
