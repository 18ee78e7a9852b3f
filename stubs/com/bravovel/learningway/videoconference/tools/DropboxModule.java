// Stands in for the video-call SDK's DropboxModule native module: registered with the React stand-in; with
// no script to call it, it has no work of its own.
package com.bravovel.learningway.videoconference.tools;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class DropboxModule extends ReactContextBaseJavaModule {
    public DropboxModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
