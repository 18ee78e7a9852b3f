package app.auth;

import android.content.Context;

import app.model.KeyValueRecord;

import com.bravovel.learningway.loggedInScreen;

import e.k.d.y.k_2;
import e.k.d.y.l_2;
import e.k.d.y.p;

/**
 * Copies a KeyValueRecord's fields onto the screen and saves them, together with the given email,
 * to private "PREFS" preferences.
 */
public class UserDataListener implements l_2 {

    public final loggedInScreen screen;
    public final String email;

    public UserDataListener(loggedInScreen screen, String email) {
        this.screen = screen;
        this.email = email;
    }

    @Override
    public void a(Object value, p error) {
        k_2 snapshot = (k_2) value;
        if (error == null && snapshot != null && snapshot.a()) {
            screen.pendingRegistration = snapshot.f(KeyValueRecord.class);
            // Nothing is stored if the snapshot maps to null.
            if (screen.pendingRegistration != null) {
                screen.cachedText = screen.pendingRegistration.key;
                screen.pendingValue = screen.pendingRegistration.start;
                screen.cachedTextTwo = screen.pendingRegistration.value;

                // Both "default" and empty are stored as an empty image value. A null start throws
                // here.
                if (screen.pendingValue.equals("default") || screen.pendingValue.equals("")) {
                    screen.pendingValue = "";
                }

                // apply() writes asynchronously, so the values may not be on disk when this method
                // returns.
                screen.prefsEditor = screen.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
                screen.prefsEditor.putString("UserEmail", email);
                screen.prefsEditor.putString("Userimg", screen.pendingValue);
                screen.prefsEditor.putString("Username", screen.cachedText);
                screen.prefsEditor.putString("UserID", screen.cachedTextTwo);
                screen.prefsEditor.apply();
            }
        }
    }
}
