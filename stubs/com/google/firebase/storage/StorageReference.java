// Stands in for Firebase Storage's StorageReference: one file under the storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    File file() {
        return new File(storage.root(), path);
    }

    public StorageReference child(String name) {
        // The name is appended as given, so empty names and extra slashes stay in the path, while
        // Firebase rejects an empty child name and normalizes slashes.
        return new StorageReference(storage, path.isEmpty() ? name : path + "/" + name);
    }

    private UploadTask upload(Object source) {
        UploadTask task = new UploadTask();
        com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD.execute(() -> {
            File target = file();
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                if (source instanceof byte[]) out.write((byte[]) source);
                else {
                    try (InputStream in = FirebaseStorage.app().getContentResolver().openInputStream((Uri) source)) {
                        if (in == null) throw new FileNotFoundException(String.valueOf(source));
                        in.transferTo(out);
                    }
                }
                task.setResult(new UploadTask.TaskSnapshot(this));
            } catch (Exception e) {
                target.delete();
                task.setException(e);
            }
        });
        return task;
    }

    public UploadTask putFile(Uri file) {
        return upload(file);
    }

    public UploadTask putBytes(byte[] bytes) {
        return upload(bytes);
    }

    public Task<Uri> getDownloadUrl() {
        File target = file();
        return Task.call(() -> {
            if (!target.isFile()) throw new FileNotFoundException("Object does not exist at location: " + path);
            return Uri.fromFile(target);
        });
    }
}
