// Stands in for Firebase Instance ID: this installation's id, made once per process.
// f(FirebaseApp) is getInstance(app) and z() gives the id; `a` is the lock around it.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    public static final Object a = new Object();
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String id;

    public static FirebaseInstanceId f(FirebaseApp app) {
        return INSTANCE;
    }

    public String z() {
        synchronized (a) {
            if (id == null) id = UUID.randomUUID().toString();
            return id;
        }
    }
}
