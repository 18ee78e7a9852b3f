// Stands in for react-native-webrtc's WebRTCModule: registered with the React stand-in; no peer
// connection or media is made, so its options are not kept.
package com.oney.WebRTCModule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.audio.JavaAudioDeviceModule;

public class WebRTCModule extends ReactContextBaseJavaModule {
    public WebRTCModule(ReactApplicationContext reactContext, Options options) {
        super(reactContext);
    }

    public static class Options {
        public SoftwareVideoDecoderFactory videoDecoderFactory;
        public SoftwareVideoEncoderFactory videoEncoderFactory;
        public JavaAudioDeviceModule audioDeviceModule;
    }
}
