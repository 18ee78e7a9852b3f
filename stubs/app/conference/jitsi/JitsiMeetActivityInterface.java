// Stands in for the video-call SDK's JitsiMeetActivityInterface: an activity that can ask for runtime
// permissions on behalf of the call.
package app.conference.jitsi;

import com.facebook.react.modules.core.PermissionListener;

public interface JitsiMeetActivityInterface {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
