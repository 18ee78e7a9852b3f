// Stands in for Cloud Firestore's DocumentReference, over the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Replaces the document with a map or with the public fields of an object. */
    public Task<Void> set(Object data) {
        firestore.write(path, CustomClassMapper.serialize(data));
        return Task.call(() -> null);
    }

    /** Changes the given fields; fails, as the server does, when the document does not exist. */
    public Task<Void> update(Map<String, Object> fields) {
        synchronized (firestore) {
            Map<String, Object> old = firestore.read(path);
            if (old == null) {
                FirebaseFirestoreException error = new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
                return Task.call(() -> {
                    throw error;
                });
            }
            Map<String, Object> updated = new LinkedHashMap<>(old);
            // Keys are stored as top-level field names, whereas the real update reads a dotted key
            // such as a.b as a path into nested maps.
            updated.putAll(CustomClassMapper.serialize(fields));
            firestore.write(path, updated);
        }
        return Task.call(() -> null);
    }

    public Task<DocumentSnapshot> get() {
        DocumentSnapshot snapshot = new DocumentSnapshot(this, firestore.read(path));
        return Task.call(() -> snapshot);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        FirebaseFirestore.Watch watch = new FirebaseFirestore.Watch() {
            boolean fired;
            Map<String, Object> last;

            @Override
            public void check() {
                Map<String, Object> now = firestore.read(path);
                if (fired && Objects.equals(now, last)) return;
                fired = true;
                last = now;
                firestore.deliver(this, listener, new DocumentSnapshot(DocumentReference.this, now));
            }
        };
        return firestore.watch(watch);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        // A trailing field with no value is dropped, whereas the real update throws
        // IllegalArgumentException when the varargs have odd length.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2)
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(fields);
    }
}
