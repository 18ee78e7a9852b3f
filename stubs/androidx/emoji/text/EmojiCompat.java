// Stands in for AndroidX EmojiCompat: the shared instance made from a Config; the platform font draws the emoji, so it is
// ready at once and tells the config's callbacks so.
package androidx.emoji.text;

import java.util.Set;

public class EmojiCompat {
    /** sInstanceLock */
    public static final Object a = new Object();
    /** sInstance */
    public static volatile EmojiCompat b_4;

    public EmojiCompat(Config config) {
        if (config.c != null) {
            for (InitCallback callback : config.c) {
                callback.b();
            }
        }
    }

    public abstract static class Config {
        /** mReplaceAll */
        public boolean b_4;
        /** mInitCallbacks */
        public Set<InitCallback> c;
    }

    public abstract static class InitCallback {
        /** onFailed */
        public void a(Throwable throwable) {
        }

        /** onInitialized */
        public void b() {
        }
    }
}
