// Stands in for Cloud Firestore's DocumentChange (a document added, modified or removed); field b_4 is the changed document.
package com.google.firebase.firestore;

public class DocumentChange {
    public final QueryDocumentSnapshot b_4;

    DocumentChange(QueryDocumentSnapshot document) {
        this.b_4 = document;
    }
}
