// Stands in for the video-call SDK's JitsiMeetListener: the party set on the call view. The app
// handles none of its call events, so the stand-in has none.
package app.conference.jitsi;

public interface JitsiMeetListener {
}
