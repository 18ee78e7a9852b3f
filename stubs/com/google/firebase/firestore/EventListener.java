// Stands in for Cloud Firestore's EventListener (snapshot listener callback).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
