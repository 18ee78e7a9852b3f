package app.auth;

import app.model.VersionRecord;

import com.bravovel.learningway.loggedInScreen;

import java.util.Objects;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Snapshot callback that stores a VersionRecord on the screen and writes a version value to
 * the "PREFS" preferences.
 */
public class VersionCheckListener implements EventListener {

    public final loggedInScreen screen;

    public VersionCheckListener(loggedInScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(Object value, FirebaseFirestoreException error) {
        DocumentSnapshot snapshot = (DocumentSnapshot) value;
        // Acts only when there is no error and the document exists; otherwise nothing changes.
        if (error == null && snapshot != null && snapshot.exists()) {
            screen.versionRecord = snapshot.toObject(VersionRecord.class);
            // Throws before preferences are touched if the snapshot maps to null.
            Objects.requireNonNull(screen.versionRecord);
            screen.prefsEditor = screen.getSharedPreferences("PREFS", 0).edit();
            screen.prefsEditor.putInt("ApplicationVersionServer", screen.versionRecord.version);
            screen.prefsEditor.apply();
        }
    }
}
