// Stands in for the media-session compat MediaSessionCompat: keeps the playback state, hands transport commands to its
// Callback and tells the controllers' callbacks when the state changes.
package android.support.v4.media.session;

import android.content.Context;

import java.util.ArrayList;

public class MediaSessionCompat {
    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    /** mImpl */
    public final MediaSessionImpl b_4 = new MediaSessionImpl();
    public Callback mCallback;

    public MediaSessionCompat(Context context, String tag) {
    }

    /** setCallback */
    public void d(Callback callback) {
        mCallback = callback;
    }

    /** setActive: no media buttons reach a session here */
    public void c(boolean active) {
    }

    public class MediaSessionImpl {
        public PlaybackStateCompat mState;
        public final ArrayList<MediaControllerCompat.Callback> mControllerCallbacks = new ArrayList<>();

        /** setFlags: every session here takes the transport controls */
        public void h(int flags) {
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
