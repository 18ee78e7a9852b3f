// Stands in for the video-call SDK's activity delegate and React instance holder: the process's React
// stand-in (with the call's native modules from MainReactPackage) and the pending permission request.
package sdk.react.delegate;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.PermissionListener;

import java.util.Collections;

import app.conference.jitsi.MainReactPackage;
import app.conference.jitsi.PermissionResult;

public class JitsiMeetDelegate {
    public static ReactInstanceManager reactInstanceManager;
    public static PermissionResult permissionResult;
    public static PermissionListener permissionListener;

    /** Creates the React stand-in once per application and points it at the activity. */
    public static void initReactInstanceManager(Activity activity) {
        if (reactInstanceManager == null
                || reactInstanceManager.reactContext.getBaseContext() != activity.getApplicationContext()) {
            reactInstanceManager = new ReactInstanceManager(activity.getApplicationContext(),
                    Collections.<ReactPackage>singletonList(new MainReactPackage()));
        }
        reactInstanceManager.onHostResume(activity);
    }

    public static <T> T getModule(Class<T> moduleClass) {
        return reactInstanceManager == null ? null : reactInstanceManager.getCurrentReactContext().getNativeModule(moduleClass);
    }
}
