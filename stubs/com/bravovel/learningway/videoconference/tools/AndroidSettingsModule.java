// Stands in for the video-call SDK's AndroidSettingsModule native module: registered with the React stand-in; with
// no script to call it, it has no work of its own.
package com.bravovel.learningway.videoconference.tools;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AndroidSettingsModule extends ReactContextBaseJavaModule {
    public AndroidSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
