// Stands in for Cloud Firestore's FieldValue: `a` is serverTimestamp(), a marker the store replaces
// with the write's time as a com.google.firebase.Timestamp.
package com.google.firebase.firestore;

public final class FieldValue {
    public static final FieldValue a = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return a;
    }
}
