// Stands in for Timber: its shared tree writes to android.util.Log.
package timber.log;

import android.util.Log;

public class Timber {
    /** the tree that the static calls go through */
    public static final Tree d = new Tree();

    public static class Tree {
        /** w(Throwable, String, Object...) */
        public void c(Throwable t, String message, Object... args) {
            Log.w("Timber", args == null || args.length == 0 ? message : String.format(message, args), t);
        }
    }
}
