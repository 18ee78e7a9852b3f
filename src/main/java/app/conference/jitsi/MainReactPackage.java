/*
 * Builds the native module list that React Native loads for the conference screen. The list holds
 * a fixed set of tool modules, plus a connection service module only when
 * AudioModeModule.useConnectionService() returns true. It also holds a WebRTC module set up with a
 * Java audio device module and software video codecs, and one optional module loaded by
 * reflection. The only view manager is the WebRTC video view.
 */
package app.conference.jitsi;

import com.bravovel.learningway.videoconference.tools.AndroidSettingsModule;
import com.bravovel.learningway.videoconference.tools.AppInfoModule;
import com.bravovel.learningway.videoconference.tools.AudioModeModule;
import com.bravovel.learningway.videoconference.tools.DropboxModule;
import com.bravovel.learningway.videoconference.tools.ExternalAPIModule;
import com.bravovel.learningway.videoconference.tools.JavaScriptSandboxModule;
import com.bravovel.learningway.videoconference.tools.LocaleDetector;
import com.bravovel.learningway.videoconference.tools.LogBridgeModule;
import com.bravovel.learningway.videoconference.tools.NAT64AddrInfoModule;
import com.bravovel.learningway.videoconference.tools.PictureInPictureModule;
import com.bravovel.learningway.videoconference.tools.ProximityModule;
import com.bravovel.learningway.videoconference.tools.RNConnectionService;
import com.bravovel.learningway.videoconference.tools.WiFiStatsModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;
import com.oney.WebRTCModule.RTCVideoViewManager;
import com.oney.WebRTCModule.WebRTCModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Registers the native modules and view managers used by the video conference.
 */
public class MainReactPackage extends BaseReactPackage {
    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // The modules are copied into an ArrayList because Arrays.asList is fixed-size and more
        // modules are appended below; the explicit ReactContextBaseJavaModule type argument gives
        // asList one element type for all twelve constructors.
        ArrayList<NativeModule> modules = new ArrayList<>(Arrays.<ReactContextBaseJavaModule>asList(
                new AndroidSettingsModule(reactContext),
                new AppInfoModule(reactContext),
                new AudioModeModule(reactContext),
                new DropboxModule(reactContext),
                new ExternalAPIModule(reactContext),
                new JavaScriptSandboxModule(reactContext),
                new LocaleDetector(reactContext),
                new LogBridgeModule(reactContext),
                new PictureInPictureModule(reactContext),
                new ProximityModule(reactContext),
                new WiFiStatsModule(reactContext),
                new NAT64AddrInfoModule(reactContext)));

        // The check runs each time this method builds the list, so its answer at that moment
        // decides whether RNConnectionService is registered.
        if (AudioModeModule.useConnectionService()) {
            modules.add(new RNConnectionService(reactContext));
        }

        WebRTCModule.Options webrtcModuleOptions = new WebRTCModule.Options();
        // The audio device module is built from the React context, and the software factories make
        // video encoding and decoding run in software rather than through hardware codecs.
        webrtcModuleOptions.audioDeviceModule = JavaAudioDeviceModule.builder(reactContext).createAudioDeviceModule();
        webrtcModuleOptions.videoEncoderFactory = new SoftwareVideoEncoderFactory();
        webrtcModuleOptions.videoDecoderFactory = new SoftwareVideoDecoderFactory();
        modules.add(new WebRTCModule(reactContext, webrtcModuleOptions));

        // Optional module, created only when its class is present.
        try {
            // Every exception is caught, including a missing class, a missing constructor taking
            // ReactApplicationContext, a failing constructor or a failed cast, so the package
            // still loads without this module.
            modules.add((NativeModule)
                    Class.forName("com.bravovel.learningway.videoconference.tools.AmplitudeModule")
                            .getConstructor(ReactApplicationContext.class)
                            .newInstance(reactContext));
        } catch (Exception e) {
            // Ignore, just don't create the module.
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, so callers cannot append view managers to it.
        return Arrays.asList(
                new RTCVideoViewManager());
    }
}
