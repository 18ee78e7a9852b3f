// Stands in for the media-session compat MediaControllerCompat: reads a session's state, sends it transport commands and
// registers callbacks for its state changes.
package android.support.v4.media.session;

import android.content.Context;

/**
 * Commands reach the session's Callback directly and at once, on the caller's thread; the library
 * delivers them asynchronously.
 */
public class MediaControllerCompat {
    public final MediaSessionCompat mSession;
    public final TransportControls mTransportControls = new TransportControls();

    public MediaControllerCompat(Context context, MediaSessionCompat session) {
        if (session == null) {
            throw new IllegalArgumentException("session must not be null");
        }
        mSession = session;
    }

    public PlaybackStateCompat getPlaybackState() {
        return mSession.mState;
    }

    public TransportControls getTransportControls() {
        return mTransportControls;
    }

    /**
     * Callbacks run synchronously inside setPlaybackState; the library posts them to a Handler.
     */
    public void registerCallback(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        mSession.mControllerCallbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        mSession.mControllerCallbacks.remove(callback);
    }

    public class TransportControls {
        public void pause() {
            if (mSession.mCallback != null) {
                mSession.mCallback.onPause();
            }
        }

        public void play() {
            if (mSession.mCallback != null) {
                mSession.mCallback.onPlay();
            }
        }

        public void stop() {
            if (mSession.mCallback != null) {
                mSession.mCallback.onStop();
            }
        }
    }

    public abstract static class Callback {
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
        }
    }
}
