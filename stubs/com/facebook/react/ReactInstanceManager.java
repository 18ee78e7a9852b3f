// Stands in for React Native's ReactInstanceManager: no script engine runs; it creates the packages'
// native modules and view managers in one context and hands the host activity's events on to it.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    public final ReactApplicationContext reactContext;
    public final List<ViewManager> viewManagers = new ArrayList<>();

    public ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
        reactContext = new ReactApplicationContext(applicationContext);
        for (ReactPackage reactPackage : packages) {
            reactContext.nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
    }

    public void onHostResume(Activity activity) {
        reactContext.currentActivity = activity;
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    /** With no script to take it, back does the activity's default and closes it. */
    public void onBackPressed() {
        Activity activity = reactContext.getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** With no script to take it, the intent becomes the activity's current one. */
    public void onNewIntent(Intent intent) {
        Activity activity = reactContext.getCurrentActivity();
        if (activity != null) {
            activity.setIntent(intent);
        }
    }
}
