/*
 * Static helpers shared by the exam tests: they write the signed-in user's prefs, read and write
 * documents in the in-memory store by slash-separated path, and pump the main looper. Store writes
 * and reads report back through listeners that run only when the looper is idled, so set() and
 * read() idle it before returning. await() is for work on other threads: it polls a condition
 * while idling.
 */
package com.bravovel.learningway.Exams;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared set-up for the exams tests: prefs and the in-memory store. */
final class ExamsFixture {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes to the "PREFS" file with mode 0 (private). commit() is synchronous, so an activity
     * built right afterwards reads the new values. UserID is derived from the name, so "Stu" gives
     * "uid-Stu".
     */
    static void prefs(String email, String name) {
        app().getSharedPreferences("PREFS", 0).edit().putString("UserEmail", email)
                .putString("Username", name).putString("UserID", "uid-" + name)
                .putString("Userimg", "default").commit();
    }

    static DocumentReference ref(String path) {
        // Path segments alternate between collection and document, so the path needs an even
        // count. "ChatList/me/Exams/e1" resolves to collection ChatList, document me,
        // sub-collection Exams, document e1; an odd count throws ArrayIndexOutOfBoundsException.
        String[] p = path.split("/");
        DocumentReference d = FirebaseFirestore.getInstance().collection(p[0]).document(p[1]);
        for (int i = 2; i < p.length; i += 2) d = d.collection(p[i]).document(p[i + 1]);
        return d;
    }

    static void set(String path, Object... keyValues) {
        Map<String, Object> m = new HashMap<>();
        // Arguments are read as key, value pairs. An odd count throws, a repeated key keeps its
        // last value, and set() replaces the whole document rather than merging.
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        ref(path).set(m);
        idle();
    }

    static Map<String, Object> read(String path) {
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        // The one-element array lets the lambda hand back the snapshot. A document that does not
        // exist yields null rather than an empty map.
        ref(path).get().addOnCompleteListener(task -> doc[0] = task.getResult());
        idle();
        return doc[0].exists() ? doc[0].getData() : null;
    }

    static Timestamp at(String when) {
        // java.sql.Timestamp.valueOf accepts only "yyyy-mm-dd hh:mm:ss[.f]" and throws
        // IllegalArgumentException for anything else.
        return new Timestamp(java.sql.Timestamp.valueOf(when));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads (timer, async task, probe) finish and runs what they post. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 200 rounds of 20 ms, about four seconds, and idles after each sleep. It
        // returns even when the condition never became true, so the caller's assertions are what
        // report the timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    private ExamsFixture() {
    }
}
