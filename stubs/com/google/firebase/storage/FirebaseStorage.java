// Stands in for Firebase Storage: objects are files under the app's files folder, in storage/<path>.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The running application, found without a Context argument as the real SDK finds its own. */
    static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to store files for", e);
        }
    }

    /** The folder that holds every stored object. */
    File root() {
        return new File(app().getFilesDir(), "storage");
    }

    public StorageReference getReference(String path) {
        return new StorageReference(this, path.replaceAll("^/+|/+$", ""));
    }

    /** Takes a download URL this storage gave out (a file Uri under its folder) or a gs://bucket/path address. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String rootPath = root().getAbsolutePath() + "/";
        if ("file".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith(rootPath))
            return getReference(uri.getPath().substring(rootPath.length()));
        if ("gs".equals(uri.getScheme()) && uri.getPath() != null) return getReference(uri.getPath());
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }
}
