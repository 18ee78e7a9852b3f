// Stands in for the media-session compat MediaControllerCompat: reads a session's state, sends it transport commands and
// registers callbacks for its state changes.
package android.support.v4.media.session;

import android.content.Context;

public class MediaControllerCompat {
    public final MediaSessionCompat mSession;
    /** mImpl */
    public final MediaControllerImpl a_5 = new MediaControllerImpl();

    public MediaControllerCompat(Context context, MediaSessionCompat session) {
        if (session == null) {
            throw new IllegalArgumentException("session must not be null");
        }
        mSession = session;
    }

    /** getPlaybackState */
    public PlaybackStateCompat a() {
        return mSession.b_4.mState;
    }

    public void registerCallback(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        mSession.b_4.mControllerCallbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        mSession.b_4.mControllerCallbacks.remove(callback);
    }

    public class MediaControllerImpl {
        public final TransportControls mTransportControls = new TransportControls();

        /** getTransportControls */
        public TransportControls a() {
            return mTransportControls;
        }
    }

    public class TransportControls {
        /** pause */
        public void a() {
            if (mSession.mCallback != null) {
                mSession.mCallback.c();
            }
        }

        /** play */
        public void b() {
            if (mSession.mCallback != null) {
                mSession.mCallback.d();
            }
        }

        /** stop */
        public void c() {
            if (mSession.mCallback != null) {
                mSession.mCallback.e();
            }
        }
    }

    public abstract static class Callback {
        /** onPlaybackStateChanged */
        public void a(PlaybackStateCompat state) {
        }
    }
}
