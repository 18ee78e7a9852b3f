/*
 * Listens for snapshots of a user document and mirrors them onto the logged-in screen. Each update
 * that has no error and an existing document replaces screen.userRecord and the name, image and id
 * fields. It then rewrites the four stored preference entries, so each later snapshot overwrites
 * the earlier one.
 */
package app.auth;

import android.content.Context;

import app.model.UserRecord;

import com.bravovel.learningway.loggedInScreen;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Copies a UserRecord's fields onto the screen and saves them, together with the given email,
 * to private "PREFS" preferences.
 */
public class UserDataListener implements EventListener {

    public final loggedInScreen screen;
    /**
     * Stored with every update as given at construction; it is not read from the snapshot.
     */
    public final String email;

    public UserDataListener(loggedInScreen screen, String email) {
        this.screen = screen;
        this.email = email;
    }

    @Override
    public void onEvent(Object value, FirebaseFirestoreException error) {
        DocumentSnapshot snapshot = (DocumentSnapshot) value;
        if (error == null && snapshot != null && snapshot.exists()) {
            screen.userRecord = snapshot.toObject(UserRecord.class);
            if (screen.userRecord != null) {
                screen.userName = screen.userRecord.name;
                screen.userImage = screen.userRecord.imageUrl;
                screen.userId = screen.userRecord.id;

                // "default" and "" both become "", so readers of Userimg see one empty value for
                // no image. imageUrl must be non-null for this check.
                if (screen.userImage.equals("default") || screen.userImage.equals("")) {
                    screen.userImage = "";
                }

                screen.prefsEditor = screen.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
                screen.prefsEditor.putString("UserEmail", email);
                screen.prefsEditor.putString("Userimg", screen.userImage);
                screen.prefsEditor.putString("Username", screen.userName);
                screen.prefsEditor.putString("UserID", screen.userId);
                screen.prefsEditor.apply();
            }
        }
    }
}
