// Stands in for the video-call SDK's picture-in-picture constants: the log level of its messages.
package app.conference.jitsi;

import android.util.Log;

public class PipConstants {
    public static int logLevel = Log.WARN;
}
