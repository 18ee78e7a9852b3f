// Stands in for Cloud Firestore's DocumentChange (a document added, modified or removed).
package com.google.firebase.firestore;

public class DocumentChange {
    private final QueryDocumentSnapshot document;

    DocumentChange(QueryDocumentSnapshot document) {
        this.document = document;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
