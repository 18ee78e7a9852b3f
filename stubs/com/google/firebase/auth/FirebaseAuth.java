// Stands in for Firebase Auth (sign-in service): accounts kept in memory for the process.
// getCurrentUser() is null when signed out. Tests call clearAll().
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String[]> accounts = new HashMap<>();  // email -> {password, uid}
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Forgets every account and signs out. */
    public static synchronized void clearAll() {
        INSTANCE.accounts.clear();
        INSTANCE.currentUser = null;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Exception error = null;
        synchronized (FirebaseAuth.class) {
            // Failures come as IllegalArgumentException or IllegalStateException, not the
            // FirebaseAuthException subclasses the real service gives, such as
            // FirebaseAuthUserCollisionException for an email already in use.
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+"))
                error = new IllegalArgumentException("The email address is badly formatted.");
            else if (password == null || password.length() < 6)
                error = new IllegalArgumentException("The given password is invalid. [ Password should be at least 6 characters ]");
            else if (accounts.containsKey(email.toLowerCase()))
                error = new IllegalStateException("The email address is already in use by another account.");
            else {
                accounts.put(email.toLowerCase(), new String[]{password, UUID.randomUUID().toString().replace("-", "").substring(0, 28)});
                currentUser = new FirebaseUser(email, accounts.get(email.toLowerCase())[1]);
            }
        }
        return result(error);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Exception error = null;
        synchronized (FirebaseAuth.class) {
            String[] account = email == null ? null : accounts.get(email.toLowerCase());
            if (account == null)
                error = new IllegalArgumentException("There is no user record corresponding to this identifier. The user may have been deleted.");
            else if (!account[0].equals(password))
                error = new IllegalArgumentException("The password is invalid or the user does not have a password.");
            else currentUser = new FirebaseUser(email, account[1]);
        }
        return result(error);
    }

    private Task<AuthResult> result(Exception error) {
        AuthResult result = new AuthResult();
        return Task.call(() -> {
            if (error != null) throw error;
            return result;
        });
    }

    public void signOut() {
        currentUser = null;
    }

    /** No mail leaves this machine, so the language of its mails goes unused. */
    public void setLanguageCode(String code) {
    }

    /** Auth state listeners are never added here, so there is none to remove. */
    public void removeAuthStateListener(AuthStateListener listener) {
    }
}
