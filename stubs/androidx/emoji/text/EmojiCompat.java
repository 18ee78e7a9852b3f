// Stands in for AndroidX EmojiCompat: the shared instance made from a Config; the platform font draws the emoji, so it is
// ready at once and tells the config's callbacks so.
package androidx.emoji.text;

import java.util.LinkedHashSet;
import java.util.Set;

public class EmojiCompat {
    private static final Object INSTANCE_LOCK = new Object();
    private static volatile EmojiCompat sInstance;

    private EmojiCompat(Config config) {
        for (InitCallback callback : config.mInitCallbacks) {
            callback.onInitialized();
        }
    }

    /** Makes the shared instance from the first config it is given; later calls keep it. */
    public static EmojiCompat init(Config config) {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new EmojiCompat(config);
                }
            }
        }
        return sInstance;
    }

    public abstract static class Config {
        boolean mReplaceAll;
        final Set<InitCallback> mInitCallbacks = new LinkedHashSet<>();

        public Config setReplaceAll(boolean replaceAll) {
            mReplaceAll = replaceAll;
            return this;
        }

        public Config registerInitCallback(InitCallback initCallback) {
            if (initCallback == null) {
                throw new NullPointerException("initCallback cannot be null");
            }
            mInitCallbacks.add(initCallback);
            return this;
        }
    }

    public abstract static class InitCallback {
        public void onFailed(Throwable throwable) {
        }

        public void onInitialized() {
        }
    }
}
