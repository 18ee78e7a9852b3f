// Stands in for React Native's ReactContext: the context the native modules share, with the host
// activity and the registered modules.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    public Activity currentActivity;
    public final List<NativeModule> nativeModules = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public <T> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : nativeModules) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    /** No registered module listens for activity results, so there is no one to hand this to. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
