// Stands in for Firebase Auth's FirebaseUser (sign-in service stand-in).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    final String email;
    final String uid;

    FirebaseUser(String email, String uid) {
        this.email = email;
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    /** No mail leaves this machine. */
    public Task<Void> sendEmailVerification() {
        return Task.call(() -> null);
    }
}
