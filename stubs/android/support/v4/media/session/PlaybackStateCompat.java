// Stands in for the media-session compat PlaybackStateCompat: a playback state; only the state itself is read.
package android.support.v4.media.session;

public class PlaybackStateCompat {
    public static final long ACTION_STOP = 1L;
    public static final long ACTION_PAUSE = 2L;
    public static final long ACTION_PLAY = 4L;
    public static final long ACTION_PLAY_PAUSE = 512L;

    public static final int STATE_NONE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;

    public final int mState;

    public PlaybackStateCompat(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public static class Builder {
        public int mState;
        public long mActions;

        public Builder setActions(long actions) {
            mActions = actions;
            return this;
        }

        /**
         * Position, speed, update time and actions are all dropped by this stub; the library's
         * built state keeps them.
         */
        public Builder setState(int state, long position, float playbackSpeed, long updateTime) {
            mState = state;
            return this;
        }

        public PlaybackStateCompat build() {
            return new PlaybackStateCompat(mState);
        }
    }
}
