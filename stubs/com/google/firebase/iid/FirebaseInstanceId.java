// Stands in for Firebase Instance ID: this installation's id, made once per process.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final Object LOCK = new Object();
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String id;

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public String getToken() {
        synchronized (LOCK) {
            if (id == null) id = UUID.randomUUID().toString();
            return id;
        }
    }
}
