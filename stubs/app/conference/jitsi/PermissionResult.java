// Stands in for the video-call SDK's stored permission result; with no script to ask for it, it
// keeps nothing.
package app.conference.jitsi;

public class PermissionResult {
    public PermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
