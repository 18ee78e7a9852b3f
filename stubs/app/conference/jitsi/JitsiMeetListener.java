// Stands in for the video-call SDK's JitsiMeetListener: told when a call is about to start, has
// started and has ended; each event carries the call's "url".
package app.conference.jitsi;

import java.util.Map;

public interface JitsiMeetListener {
    default void onConferenceWillJoin(Map<String, Object> data) {
    }

    default void onConferenceJoined(Map<String, Object> data) {
    }

    default void onConferenceTerminated(Map<String, Object> data) {
    }
}
