// Stands in for the media-session compat MediaSessionCompat: keeps the playback state, hands transport commands to its
// Callback and tells the controllers' callbacks when the state changes.
package android.support.v4.media.session;

import android.content.Context;

import java.util.ArrayList;

public class MediaSessionCompat {
    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    public PlaybackStateCompat mState;
    public final ArrayList<MediaControllerCompat.Callback> mControllerCallbacks = new ArrayList<>();
    public Callback mCallback;

    public MediaSessionCompat(Context context, String tag) {
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** No media buttons reach a session here. */
    public void setActive(boolean active) {
    }

    /** Every session here takes the transport controls. */
    public void setFlags(int flags) {
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        mState = state;
        for (MediaControllerCompat.Callback callback : new ArrayList<>(mControllerCallbacks)) {
            callback.onPlaybackStateChanged(state);
        }
    }

    public void release() {
        mControllerCallbacks.clear();
    }

    public abstract static class Callback {
        public void onPlay() {
        }

        public void onPause() {
        }

        public void onStop() {
        }
    }
}
