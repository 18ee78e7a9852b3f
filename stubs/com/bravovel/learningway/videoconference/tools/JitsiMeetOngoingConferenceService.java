// Stands in for the video-call SDK's ongoing-call foreground service: nothing to bind to.
package com.bravovel.learningway.videoconference.tools;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JitsiMeetOngoingConferenceService extends Service {
    public static String serviceName = "JitsiMeetOngoingConferenceService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
