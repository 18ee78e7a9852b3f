// Stands in for the video-call SDK's LocaleDetector native module: registered with the React stand-in; with
// no script to call it, it has no work of its own.
package com.bravovel.learningway.videoconference.tools;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class LocaleDetector extends ReactContextBaseJavaModule {
    public LocaleDetector(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
