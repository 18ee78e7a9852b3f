// Stands in for Cloud Firestore's CollectionReference: document(path), or document() with a new id.
package com.google.firebase.firestore;

import java.security.SecureRandom;

public class CollectionReference extends Query {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
        // Only the segment count is checked, while the real Firestore also rejects a collection
        // path containing //.
        if (path.split("/", -1).length % 2 == 0)
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                    + path + " has " + path.split("/", -1).length);
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null) throw new NullPointerException("Provided document path must not be null.");
        String full = path + "/" + documentPath;
        if (full.split("/", -1).length % 2 != 0 || full.contains("//") || full.endsWith("/"))
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                    + full + " has " + full.split("/", -1).length);
        return new DocumentReference(firestore, full);
    }

    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return document(id.toString());
    }
}
