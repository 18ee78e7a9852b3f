// Stands in for the video-call SDK's legacy audio device handler: listens for a wired headset being
// plugged in or out and then runs AudioRouteUpdater on the call's audio route.
package app.conference.jitsi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bravovel.learningway.videoconference.tools.AudioModeModule;

public class AudioRouteController extends BroadcastReceiver {
    public final AudioManager audioManager;
    public final AudioModeModule audioRoute;

    public AudioRouteController(Context context, AudioModeModule audioRoute) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.audioRoute = audioRoute;
        context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new AudioRouteUpdater(this).run();
    }
}
