package com.bravovel.learningway;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.notification.SharedHolder;

/** Shared set-up for the chat tests: a signed-in user, PREFS, the connection probe and the FCM stand-in. */
public final class ChatTestSupport {
    public static app.fcm.FcmServer fcm;

    public static void reset(String email, String name) throws Exception {
        FirebaseFirestore.clearAll();
        FirebaseAuth.clearAll();
        online(true);
        if (fcm == null) fcm = new app.fcm.FcmServer();
        fcm.received.clear();
        System.setProperty("fcm.base.url", fcm.baseUrl);
        SharedHolder.retrofit = null;
        MessagesActivity.currentChatRoomId = "0";
        signIn(email, name);
    }

    /** Signs the user in through the Auth stand-in and writes the PREFS the app keeps after sign-in. */
    public static void signIn(String email, String name) {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        idle();
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        c.getSharedPreferences("PREFS", 0).edit().putString("UserEmail", email).putString("Username", name)
                .putString("Userimg", "default").putString("UserID", "id-" + name).commit();
    }

    /** Points the connection probe at a local server that answers (online) or at a closed port. */
    public static void online(boolean up) throws Exception {
        if (up) app.network.ProbeServer.online();
        else app.network.ProbeServer.offline();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Map<String, Object> doc(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static Timestamp at(long seconds) {
        return new Timestamp(seconds, 0);
    }

    static com.google.firebase.firestore.DocumentReference ref(String path) {
        int slash = path.lastIndexOf('/');
        return FirebaseFirestore.getInstance().collection(path.substring(0, slash)).document(path.substring(slash + 1));
    }

    public static void set(String path, Map<String, Object> data) {
        ref(path).set(data);
    }

    /** The stored fields of a document, or null when it does not exist. */
    public static Map<String, Object> get(String path) {
        final Map<String, Object>[] out = new Map[1];
        ref(path).get().addOnCompleteListener(t -> out[0] = t.getResult().getData());
        idle();
        return out[0];
    }

    public static List<Map<String, Object>> docs(String collection) {
        List<Map<String, Object>> out = new ArrayList<>();
        FirebaseFirestore.getInstance().collection(collection).get().addOnCompleteListener(t -> {
            for (QueryDocumentSnapshot d : t.getResult()) out.add(d.getData());
        });
        idle();
        return out;
    }

    public static int count(String collection) {
        return docs(collection).size();
    }

    /** Waits (up to 10 s) until the FCM stand-in holds n bodies. */
    public static void awaitPushes(int n) throws InterruptedException {
        for (int i = 0; i < 200 && fcm.received.size() < n; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private ChatTestSupport() {
    }
}
