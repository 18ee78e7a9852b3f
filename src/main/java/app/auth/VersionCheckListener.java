package app.auth;

import app.model.PlaceholderRecord;

import com.bravovel.learningway.loggedInScreen;

import e.k.d.y.k_2;
import e.k.d.y.l_2;
import e.k.d.y.p;

import java.util.Objects;

/**
 * Snapshot callback that stores a PlaceholderRecord on the screen and writes a version value to
 * the "PREFS" preferences.
 */
public class VersionCheckListener implements l_2 {

    public final loggedInScreen screen;

    public VersionCheckListener(loggedInScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(Object value, p error) {
        k_2 snapshot = (k_2) value;
        // Acts only when there is no error and a() returns true; otherwise nothing changes.
        if (error == null && snapshot != null && snapshot.a()) {
            screen.pendingListener = snapshot.f(PlaceholderRecord.class);
            // Throws before preferences are touched if the snapshot maps to null.
            Objects.requireNonNull(screen.pendingListener);
            screen.prefsEditor = screen.getSharedPreferences("PREFS", 0).edit();
            screen.prefsEditor.putInt("ApplicationVersionServer", 0);
            screen.prefsEditor.apply();
        }
    }
}
