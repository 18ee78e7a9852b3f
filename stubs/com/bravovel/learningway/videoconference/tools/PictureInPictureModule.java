// Stands in for the video-call SDK's PictureInPictureModule: puts the call's activity into
// picture-in-picture mode.
package com.bravovel.learningway.videoconference.tools;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class PictureInPictureModule extends ReactContextBaseJavaModule {
    public PictureInPictureModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static boolean isPictureInPictureSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public void enterPictureInPicture() {
        // No support check comes first here, unlike the SDK's method, which throws when
        // picture-in-picture is unsupported.
        Activity activity = getReactApplicationContext().getCurrentActivity();
        if (activity == null) {
            throw new IllegalStateException("No current activity");
        }
        activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
    }
}
