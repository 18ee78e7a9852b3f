// Stands in for Firebase Cloud Messaging's FirebaseMessagingService: the service a push is handed to.
// f(RemoteMessage) is onMessageReceived and h(String) is onNewToken, the names the app overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void f(RemoteMessage message) {
    }

    public void h(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
