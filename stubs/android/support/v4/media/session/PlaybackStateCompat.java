// Stands in for the media-session compat PlaybackStateCompat: a playback state with its position and allowed actions.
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

    /** mState */
    public final int n;
    public final long mPosition;
    public final float mSpeed;
    public final long mUpdateTime;
    public final long mActions;

    public PlaybackStateCompat(int state, long position, float speed, long updateTime, long actions) {
        n = state;
        mPosition = position;
        mSpeed = speed;
        mUpdateTime = updateTime;
        mActions = actions;
    }

    public static class Builder {
        public int mState;
        public long mPosition;
        public float mRate;
        public long mUpdateTime;
        /** mActions */
        public long f;

        /** setState */
        public Builder b(int state, long position, float playbackSpeed, long updateTime) {
            mState = state;
            mPosition = position;
            mRate = playbackSpeed;
            mUpdateTime = updateTime;
            return this;
        }

        /** build */
        public PlaybackStateCompat a() {
            return new PlaybackStateCompat(mState, mPosition, mRate, mUpdateTime, f);
        }
    }
}
