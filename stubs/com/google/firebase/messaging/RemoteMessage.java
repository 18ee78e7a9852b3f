// Stands in for Firebase Cloud Messaging's RemoteMessage: a push's data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        // Every String entry is kept, unlike Firebase, whose getData drops reserved keys such as
        // from.
        for (String key : bundle.keySet())
            if (bundle.get(key) instanceof String) data.put(key, bundle.getString(key));
        return data;
    }
}
