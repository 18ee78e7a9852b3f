// Stands in for Timber: its static calls write to android.util.Log.
package timber.log;

import android.util.Log;

public class Timber {
    public static void w(Throwable t, String message, Object... args) {
        Log.w("Timber", args == null || args.length == 0 ? message : String.format(message, args), t);
    }
}
