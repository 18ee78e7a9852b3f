// Stands in for the video-call SDK's stored permission result, kept until the call asks for it.
package app.conference.jitsi;

public class PermissionResult {
    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
