package app.conference.jitsi;

/**
 * A task to update the audio route based on the headset state.
 */
public class AudioRouteUpdater implements Runnable {

    public final AudioRouteController routeController;


    public AudioRouteUpdater(AudioRouteController controller) {
        this.routeController = controller;
    }

    @Override
    public void run() {
        // The headset state is re-read on each run, and the route is applied whether or not the
        // device set changed.
        if (routeController.audioManager.isWiredHeadsetOn()) {
            routeController.audioRoute.addDevice("HEADPHONES");
        } else {
            routeController.audioRoute.removeDevice("HEADPHONES");
        }

        routeController.audioRoute.updateAudioRoute();
    }
}
