// Stands in for Cloud Firestore's DocumentChange; field b_4 is the changed document.
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    public final Type type;
    public final QueryDocumentSnapshot b_4;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.b_4 = document;
    }
}
