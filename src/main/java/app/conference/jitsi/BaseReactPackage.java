/*
 * Base React Native package that contributes nothing: both factories return an empty immutable
 * list. Subclasses such as MainReactPackage override them to supply their own modules and view
 * managers.
 */
package app.conference.jitsi;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class BaseReactPackage implements ReactPackage
{
    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
