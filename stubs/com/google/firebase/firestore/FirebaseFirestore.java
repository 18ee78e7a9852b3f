// Stands in for Cloud Firestore: one in-memory document store shared by the whole process.
// Every write is seen at once by reads, and the snapshot listeners get their new snapshots on the
// main looper. Tests call clearAll().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** A live snapshot listener: check() compares what it sees now with what it last reported. */
    interface Watch {
        void check();
    }

    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final List<Watch> watches = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** Empties the store and drops every snapshot listener. */
    public static void clearAll() {
        synchronized (INSTANCE) {
            INSTANCE.documents.clear();
            INSTANCE.watches.clear();
        }
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** The documents directly inside a collection, by path. */
    synchronized Map<String, Map<String, Object>> children(String collectionPath) {
        Map<String, Map<String, Object>> found = new HashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            int slash = e.getKey().lastIndexOf('/');
            if (e.getKey().substring(0, slash).equals(collectionPath)) found.put(e.getKey(), e.getValue());
        }
        return found;
    }

    synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, data);
        for (Watch w : new ArrayList<>(watches)) w.check();
    }

    synchronized ListenerRegistration watch(Watch w) {
        watches.add(w);
        w.check();
        return () -> {
            synchronized (this) {
                watches.remove(w);
            }
        };
    }

    /** Hands a snapshot to its listener on the main looper, unless the listener was removed by then. */
    <T> void deliver(Watch w, EventListener<T> listener, T snapshot) {
        TaskExecutors.MAIN_THREAD.execute(() -> {
            boolean active;
            synchronized (this) {
                active = watches.contains(w);
            }
            if (active) listener.onEvent(snapshot, null);
        });
    }
}
