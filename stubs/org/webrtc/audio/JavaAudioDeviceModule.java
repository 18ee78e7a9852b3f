// Stands in for WebRTC's JavaAudioDeviceModule and its builder: no audio is recorded or played.
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule {
    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }
}
