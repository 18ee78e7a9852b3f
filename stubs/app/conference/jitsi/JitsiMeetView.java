// Stands in for the video-call SDK's JitsiMeetView: no media; it shows the room and the call's state,
// joins and leaves. Creating it sets up the React stand-in for its activity.
package app.conference.jitsi;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import sdk.react.delegate.JitsiMeetDelegate;

public class JitsiMeetView extends FrameLayout {
    /** The room of the current call, null when not in one. */
    public String joined;
    public final TextView statusView;

    public JitsiMeetView(Context context) {
        super(context);
        if (context instanceof Activity) {
            JitsiMeetDelegate.initReactInstanceManager((Activity) context);
        }
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setText("Not in a call");
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The stand-in sends no call events, so the listener is not kept. */
    public void setListener(JitsiMeetListener listener) {
    }

    public void join(JitsiMeetConferenceOptions options) {
        if (options == null || options.room == null) {
            return;
        }
        leave();
        joined = options.room;
        statusView.setText(options.room + "\nIn the call");
    }

    public void leave() {
        if (joined == null) {
            return;
        }
        statusView.setText(joined + "\nLeft the call");
        joined = null;
    }
}
