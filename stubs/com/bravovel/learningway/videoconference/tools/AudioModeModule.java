// Stands in for the video-call SDK's AudioModeModule: keeps the call's audio devices and the route it
// picks (headphones when plugged in, else the speaker). No sound is routed, no telecom call is made.
package com.bravovel.learningway.videoconference.tools;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashSet;
import java.util.Set;

import app.conference.jitsi.AudioRouteController;

public class AudioModeModule extends ReactContextBaseJavaModule {
    public final Set<String> devices = new HashSet<>();
    public String selectedDevice = "SPEAKER";

    public AudioModeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        new AudioRouteController(reactContext, this);
    }

    /** Whether calls go through the system's telecom ConnectionService; this stand-in never does. */
    public static boolean useConnectionService() {
        return false;
    }

    public void addDevice(String device) {
        devices.add(device);
    }

    public void removeDevice(String device) {
        devices.remove(device);
    }

    public void updateAudioRoute() {
        selectedDevice = devices.contains("HEADPHONES") ? "HEADPHONES" : "SPEAKER";
    }
}
