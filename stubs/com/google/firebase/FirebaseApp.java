// Stands in for com.google.firebase.FirebaseApp: the one default app of the process; c() is getInstance().
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp c() {
        return DEFAULT;
    }
}
