/*
 * Plays one video, given as the intent's data Uri, on a SurfaceView and drives it through a
 * MediaSessionCompat. Button taps and lifecycle events read the state from the session's
 * controller and send play, pause or stop through its transport controls; MediaPlaybackCallback
 * receives these, runs the MediaPlayer, publishes each new PlaybackStateCompat and handles audio
 * focus and the becoming-noisy broadcast. controllerCallback, registered between onStart and
 * onStop, turns published states into the play or pause icon. The MediaPlayer is only created in
 * surfaceCreated and is released and set to null on stop.
 */
package com.bravovel.learningway.MyUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.learningway.R;

public class VideoPlayActivity extends AppCompatActivity {

    public ImageButton playPauseButton;
    public MediaControllerCompat mediaController;
    public MediaControllerCompat.TransportControls transportControls;
    /**
     * Read once in onCreate and opened when the surface is created.
     */
    public Uri mediaUri;
    public MediaSessionCompat mediaSession;
    /**
     * One builder is reused for every published state, so actions and state set earlier carry over
     * until they are set again.
     */
    public PlaybackStateCompat.Builder stateBuilder;

    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);

        playPauseButton = (ImageButton)findViewById(R.id.videoPlayPauseButton);
        surfaceView = (SurfaceView)findViewById(R.id.videoSurfaceView);

        //get media uri
        Intent intent = getIntent();
        if (intent != null) {
            mediaUri = intent.getData();
        }

        // The callback is built after surfaceView is found, because its constructor registers
        // itself on the surface holder.
        mediaSession = new MediaSessionCompat(this, "VideoPlayActivity");

        mediaSession.setCallback(new MediaPlaybackCallback(this));

        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS |
                        MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);


        stateBuilder = new PlaybackStateCompat.Builder();


        // A controller on this activity's own session, so transport calls made from the screen
        // reach MediaPlaybackCallback directly.
        mediaController = new MediaControllerCompat(this, mediaSession);


        transportControls = mediaController.getTransportControls();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaSession.release();
    }

    @Override
    public void onPause() {

        // Only a playing video needs pausing here; paused, stopped or untouched players are left
        // as they are.
        int playbackState = mediaController.getPlaybackState().getState();
        if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
            transportControls.pause();
        }

        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // register the controller callback
        mediaController.registerCallback(controllerCallback);

        // Republished on every start with play actions; before the first play nothing has set a
        // state on the builder.
        stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_PLAY_PAUSE);

        mediaSession.setPlaybackState(stateBuilder.build());
    }

    @Override
    public void onStop() {

        // unregister the controller callback
        mediaController.unregisterCallback(controllerCallback);


        int playbackState = mediaController.getPlaybackState().getState();
        // Stops in every state this screen publishes, so a player that was never played or
        // has played to its end is released too.
        if (playbackState == PlaybackStateCompat.STATE_PLAYING ||
                playbackState == PlaybackStateCompat.STATE_STOPPED || playbackState == PlaybackStateCompat.STATE_NONE ||
                playbackState == PlaybackStateCompat.STATE_PAUSED) {

            // The session's onStop releases the MediaPlayer and sets it to null; only
            // surfaceCreated makes a new one.
            transportControls.stop();
        }

        super.onStop();
    }


    /**
     * Toggles by the controller's current state: playing pauses; paused, stopped or none plays;
     * any other state, such as buffering, does nothing.
     */
    public void playPauseClick(View view) {

        int playbackState = mediaController.getPlaybackState().getState();

        if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
            transportControls.pause();
        } else if (playbackState == PlaybackStateCompat.STATE_PAUSED ||
                playbackState == PlaybackStateCompat.STATE_STOPPED ||
                playbackState == PlaybackStateCompat.STATE_NONE) {
            transportControls.play();
        }
    }

    /**
     * STATE_NONE and any other state leave the button icon unchanged.
     */
    public MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {

                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    switch (state.getState()) {
                        case PlaybackStateCompat.STATE_PLAYING:
                            playPauseButton.setImageResource(R.mipmap.ic_media_pause);
                            break;
                        case PlaybackStateCompat.STATE_PAUSED:
                        case PlaybackStateCompat.STATE_STOPPED:
                            playPauseButton.setImageResource(R.mipmap.ic_media_play);
                            break;
                    }
                }
            };


    /**
     * An inner class, so it uses the activity's session, state builder, player, surface and
     * receiver registration directly.
     */
    public class MediaPlaybackCallback extends MediaSessionCompat.Callback
            implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
            AudioManager.OnAudioFocusChangeListener {

        public Context context;
        public NoisyAudioReceiver noisyReceiver;
        public IntentFilter noisyFilter;
        public AudioManager audioManager;

        /**
         * Adding itself to the surface holder means surfaceCreated, not this constructor, creates
         * the player.
         */
        public MediaPlaybackCallback(Context context) {
            this.context = context;

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            noisyReceiver = new NoisyAudioReceiver();
            noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

            surfaceView.getHolder().addCallback(this);
        }

        @Override
        public void onPlay() {
            startPlayback();
        }

        @Override
        public void onPause() {
            pausePlayback();
        }

        /**
         * Deactivates the session first; the null check covers a player that was never created or
         * has already been released.
         */
        @Override
        public void onStop() {
            mediaSession.setActive(false);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * Publishes STATE_PAUSED at the player's current position with speed 1 and STOP or PLAY
         * actions, which switches the icon to play. It unregisters the noisy receiver that
         * startPlayback registered and needs a non-null player, so it must follow a successful
         * startPlayback.
         */
        public final void pausePlayback () {
            mediaPlayer.pause();

            stateBuilder.setActions(PlaybackStateCompat.ACTION_STOP |
                    PlaybackStateCompat.ACTION_PLAY);
            stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED,
                    mediaPlayer.getCurrentPosition(), 1, SystemClock.elapsedRealtime());

            mediaSession.setPlaybackState(stateBuilder.build());

            audioManager.abandonAudioFocus(this);

            unregisterReceiver(noisyReceiver);
        }

        /**
         * The noisy receiver is registered before focus is asked for and unregistered again if
         * focus is refused, so a refused start leaves nothing registered.
         */
        public final void startPlayback() {
            registerReceiver(noisyReceiver, noisyFilter);
            // AUDIOFOCUS_GAIN asks for lasting focus on the music stream; later changes arrive in
            // onAudioFocusChange on this object.
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaSession.setActive(true);

                stateBuilder.setActions(PlaybackStateCompat.ACTION_STOP |
                        PlaybackStateCompat.ACTION_PAUSE);
                // The PLAYING state is published before start(), so controllerCallback already
                // shows the pause icon as the video begins.
                stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING,
                        mediaPlayer.getCurrentPosition(), 1, SystemClock.elapsedRealtime());

                mediaSession.setPlaybackState(stateBuilder.build());

                mediaPlayer.start();
            } else {
                unregisterReceiver(noisyReceiver);
            }
        }

        /**
         * At the end the player is kept, not released; STATE_STOPPED lets playPauseClick send play
         * again, and MediaPlayer.start after completion restarts from the beginning. Focus and the
         * noisy receiver are given up as in a pause.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_STOP |
                    PlaybackStateCompat.ACTION_PLAY);
            stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED,
                    mediaPlayer.getCurrentPosition(), 1, SystemClock.elapsedRealtime());
            mediaSession.setPlaybackState(stateBuilder.build());
            audioManager.abandonAudioFocus(this);
            unregisterReceiver(noisyReceiver);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Passing the holder makes the player draw on this surface.
            mediaPlayer = MediaPlayer.create(context, mediaUri, holder);
            // create gives null when the video cannot be opened; there is then nothing to play.
            if (mediaPlayer == null) {
                playPauseButton.setEnabled(false);
                return;
            }
            mediaPlayer.setOnCompletionListener(this);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

        /**
         * Regained focus resumes playback, and permanent or transient loss pauses it;
         * LOSS_TRANSIENT_CAN_DUCK matches no case and leaves playback as it is.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: {
                    startPlayback();
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    pausePlayback();
                    break;
                }
            }
        }

        /**
         * Fires on ACTION_AUDIO_BECOMING_NOISY, such as headphones being unplugged, and pauses so
         * the sound does not move to the speaker.
         */
        public class NoisyAudioReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                pausePlayback();
            }
        }
    }
}
