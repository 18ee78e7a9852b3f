// Stands in for the media-session compat MediaSessionCompat: keeps the playback state and flags, hands transport commands to its
// Callback and tells the controllers' callbacks when the state changes.
package android.support.v4.media.session;

import android.content.Context;

import java.util.ArrayList;

public class MediaSessionCompat {
    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    public final Context mContext;
    public final String mTag;
    /** mImpl */
    public final MediaSessionImpl b_4 = new MediaSessionImpl();
    public Callback mCallback;
    public boolean mActive;

    public MediaSessionCompat(Context context, String tag) {
        mContext = context;
        mTag = tag;
    }

    /** setCallback */
    public void d(Callback callback) {
        mCallback = callback;
    }

    /** setActive */
    public void c(boolean active) {
        mActive = active;
    }

    public class MediaSessionImpl {
        public int mFlags;
        public PlaybackStateCompat mState;
        public boolean mReleased;
        public final ArrayList<MediaControllerCompat.Callback> mControllerCallbacks = new ArrayList<>();

        /** setFlags */
        public void h(int flags) {
            mFlags = flags;
        }

        /** setPlaybackState */
        public void e(PlaybackStateCompat state) {
            mState = state;
            for (MediaControllerCompat.Callback callback : new ArrayList<>(mControllerCallbacks)) {
                callback.a(state);
            }
        }

        /** release */
        public void a() {
            mReleased = true;
            mActive = false;
            mControllerCallbacks.clear();
        }
    }

    public abstract static class Callback {
        /** onPlay */
        public void d() {
        }

        /** onPause */
        public void c() {
        }

        /** onStop */
        public void e() {
        }
    }
}
