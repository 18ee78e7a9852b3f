// Stands in for WebRTC's JavaAudioDeviceModule and its builder: no audio is recorded or played.
// a(Context) = builder(Context), Builder.a() = createAudioDeviceModule().
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule {
    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        public JavaAudioDeviceModule a() {
            return new JavaAudioDeviceModule();
        }
    }
}
