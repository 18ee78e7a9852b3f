// Stands in for WebRTC's JavaAudioDeviceModule and its builder: no audio is recorded or played.
// a(Context) = builder(Context), Builder.a() = createAudioDeviceModule().
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule {
    public final Context context;

    public JavaAudioDeviceModule(Context context) {
        this.context = context;
    }

    public static Builder a(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public JavaAudioDeviceModule a() {
            return new JavaAudioDeviceModule(context);
        }
    }
}
