/*
 * Robolectric tests for email sign-up. fill reaches the sign-up screen as a user would, clicking
 * sign-up on MainActivity and building the started activity from its intent, then types the four
 * fields; pickGenderAndDate finishes the form with real radio and date-picker clicks.
 * ProbeServer's system property decides whether the screen sees a connection and is cleared after
 * each test, while FirebaseAuth and Firestore are emptied before each. doc reads stored users back
 * from Firestore, idling the main looper so the get completes.
 */
package com.bravovel.learningway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import app.network.ProbeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignUpWithEmailTest {

    static Map<String, Object> doc(String collection, String id) {
        // The array carries the snapshot out of the listener; if the get never completes on idle,
        // doc[0] stays null and the final line throws.
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection(collection).document(id).get()
                .addOnCompleteListener(task -> doc[0] = task.getResult());
        shadowOf(Looper.getMainLooper()).idle();
        return doc[0].getData();
    }

    @Before
    public void reset() {
        FirebaseAuth.clearAll();
        FirebaseFirestore.clearAll();
    }

    @After
    public void stop() {
        // Clearing the probe property keeps an online or offline setting from leaking into the
        // next test.
        System.clearProperty(ProbeServer.PROBE);
    }

    /**
     * Replaced on every fill, so assertions always look at the newest sign-up screen.
     */
    SignUpWithEmail activity;

    void fill(String email, String name, String pass, String confirm) {
        // Each call builds a new MainActivity and sign-up screen, so errors and choices from an
        // earlier fill never carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_sign_up).performClick();
        activity = Robolectric.buildActivity(SignUpWithEmail.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.your_emil)).setText(email);
        ((EditText) activity.findViewById(R.id.u_name)).setText(name);
        ((EditText) activity.findViewById(R.id.pass)).setText(pass);
        ((EditText) activity.findViewById(R.id.conf)).setText(confirm);
    }

    void pickGenderAndDate() {
        activity.findViewById(R.id.radio_female).performClick();
        activity.findViewById(R.id.edt_dob).performClick();
        // The picker is the newest dialog. DatePicker months are zero-based, so month index 2 is
        // expected to show as 3, with the day first; idling runs whatever the confirm click posts.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2001, 2, 5);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the field has no error, so assertNull can confirm an error was cleared.
     */
    String error(int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void formChecksReportEachProblem() {
        // An empty email, no gender, no date and mismatched passwords must each be flagged on
        // their own field, plus a summary line in txt_msg.
        fill("", "Ann", "abc", "abd");
        activity.findViewById(R.id.btn_register).performClick();
        String empty = activity.getString(R.string.field_empty);
        assertEquals(empty, error(R.id.your_emil));
        assertEquals(empty, error(R.id.gender_title));
        assertEquals(empty, error(R.id.edt_dob));
        assertEquals(activity.getString(R.string.dont_match), error(R.id.pass));
        assertEquals(activity.getString(R.string.check_data),
                ((TextView) activity.findViewById(R.id.txt_msg)).getText().toString());

        // picking gender and date revalidates: their errors go, "5/3/2001" is stored
        pickGenderAndDate();
        assertEquals("Female", activity.chosenGender);
        assertEquals("5/3/2001", ((TextView) activity.findViewById(R.id.edt_dob)).getText().toString());
        assertNull(error(R.id.gender_title));
        assertNull(error(R.id.edt_dob));

        // Three matching characters fail the password length check, while the six-character abcdef
        // passes in the later cases.
        fill("ann@mail.example", "Ann", "abc", "abc");
        pickGenderAndDate();
        assertEquals(activity.getString(R.string.pass_charecters), error(R.id.pass));

        // A special character in the password is reported on the confirm field, not on the
        // password field.
        fill("ann@mail.example", "Ann", "abc#def", "abc#def");
        pickGenderAndDate();
        assertEquals(activity.getString(R.string.pass_no_spec_charecters), error(R.id.conf));

        // A hyphen in the name is rejected on the name field even though both passwords are valid.
        fill("ann@mail.example", "Ann-B", "abcdef", "abcdef");
        pickGenderAndDate();
        assertEquals(activity.getString(R.string.pass_no_spec_charecters_just), error(R.id.u_name));
        assertEquals("", activity.validationCheck);
    }

    @Test
    public void showPasswordTogglesMasking() {
        fill("", "", "abcdef", "abcdef");
        // One checkbox controls both fields: the first click unmasks and the second masks again,
        // and the test checks one field after each click.
        activity.findViewById(R.id.checks).performClick();
        assertFalse(((EditText) activity.findViewById(R.id.pass)).getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.checks).performClick();
        assertTrue(((EditText) activity.findViewById(R.id.conf)).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void offlineRegisterShowsDisconnected() {
        // Offline, registering must stop before any account is made and show the disconnected
        // toast.
        ProbeServer.offline();
        fill("ann@mail.example", "Ann", "abcdef", "abcdef");
        pickGenderAndDate();
        activity.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.DisConnected), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void registerStoresUserAndReturnsToSignIn() throws Exception {
        // A mixed-case email is expected to be stored lower-cased, both as the document id and in
        // the email field, alongside the auth uid, a default image and offline status.
        ProbeServer.online();
        fill("Ann@Mail.Example", "Ann", "abcdef", "abcdef");
        pickGenderAndDate();
        activity.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> user = doc("MyUsers", "ann@mail.example");
        assertEquals("ann@mail.example", user.get("email"));
        assertEquals("Ann", user.get("name"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), user.get("id"));
        assertEquals("default", user.get("imageUrls"));
        assertEquals("offline", user.get("status"));
        // On success the register button stays disabled, MainActivity starts, the sign-up screen
        // finishes, and the toast ends with the lower-cased address on its own line.
        assertFalse(activity.findViewById(R.id.btn_register).isEnabled());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.Verification) + "\nann@mail.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenEmailCannotRegister() throws Exception {
        ProbeServer.online();
        // Creating the account and signing out makes the email taken without leaving a current
        // user, so the attempt must fail with a toast and start nothing.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@mail.example", "other1");
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseAuth.getInstance().signOut();
        fill("ann@mail.example", "Ann", "abcdef", "abcdef");
        pickGenderAndDate();
        activity.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.canot_register)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
