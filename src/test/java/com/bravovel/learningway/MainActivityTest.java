/*
 * Robolectric tests of the launcher's sign-in screen. Each test starts with auth and Firestore
 * reset. createAccount registers an account and then signs out, leaving a stored account with no
 * session. type() opens a fresh launcher, fills in both fields and taps sign in. The tests check
 * field errors, the wrong-password message, lower-casing of the cached email, and that both the
 * sign-in path and the already-signed-in path forward to loggedInScreen and finish the launcher.
 */
package com.bravovel.learningway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clears accounts and documents so no session or data carries over between tests.
     */
    @Before
    public void reset() {
        FirebaseAuth.clearAll();
        FirebaseFirestore.clearAll();
    }

    static void createAccount(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        shadowOf(Looper.getMainLooper()).idle();
        // Creating an account signs it in, so signing out afterwards makes the launcher show the
        // form, as for a returning user.
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Built with an empty Intent and set up through create, start and resume. The final idle lets
     * the sign-in attempt finish before the caller asserts.
     */
    static MainActivity type(String email, String password) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.sign_in_email)).setText(email);
        ((EditText) activity.findViewById(R.id.sign_in_password)).setText(password);
        activity.findViewById(R.id.btn_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signedOutShowsSignInAndOpensSignUp() {
        // With no signed-in user, the launcher shows the sign-in form rather than forwarding.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.sign_in_email).isShown());
        assertTrue(activity.findViewById(R.id.sign_in_password).isShown());
        activity.findViewById(R.id.btn_sign_up).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpWithEmail.class.getName(), next.getComponent().getClassName());
        // Opening sign-up leaves the launcher in the back stack.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldOrWrongPasswordIsReported() {
        createAccount("ann@mail.example", "secret1");

        // An empty password flags the field, shows the check-data message and signs no one in.
        MainActivity empty = type("ann@mail.example", "");
        assertEquals(empty.getString(R.string.field_empty),
                ((EditText) empty.findViewById(R.id.sign_in_password)).getError().toString());
        assertEquals(empty.getString(R.string.check_data),
                ((TextView) empty.findViewById(R.id.sign_in_msg)).getText().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // A wrong password shows the sign-in error, starts nothing and keeps the launcher open.
        MainActivity wrong = type("ann@mail.example", "secret2");
        assertEquals(wrong.getString(R.string.main_wrong_sign_in),
                ((TextView) wrong.findViewById(R.id.sign_in_msg)).getText().toString());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(wrong.isFinishing());
    }

    @Test
    public void signInWritesLowerCaseEmailAndOpensMainScreen() {
        createAccount("ann@mail.example", "secret1");
        // Mixed-case input still signs into the lower-case account, and the cached email is
        // lower-cased.
        MainActivity activity = type("Ann@Mail.Example", "secret1");

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("ann@mail.example",
                activity.getSharedPreferences("PREFS", 0).getString("UserEmail", ""));
        assertEquals(loggedInScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alreadySignedInGoesStraightToMainScreen() {
        // Left signed in, with a mixed-case email, so the launcher's startup path can be checked.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("Bob@Mail.Example", "secret1");
        shadowOf(Looper.getMainLooper()).idle();

        // On start the launcher sees the existing session, caches the email in lower case, opens
        // the main screen and finishes itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("bob@mail.example",
                activity.getSharedPreferences("PREFS", 0).getString("UserEmail", ""));
        assertEquals(loggedInScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
