package app.exam.ui;

import java.util.Objects;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public final class ResultUnwrapper implements Continuation {
    public final StorageReference imageRef;

    /**
     * If the upload succeeded, returns the image's download URL task. Otherwise it throws the upload's
     * exception; a null exception becomes a NullPointerException.
     */
    @Override
    public final Object then(Task uploadTask) throws Exception {
        if (uploadTask.isSuccessful())
            return imageRef.getDownloadUrl();
        throw Objects.requireNonNull(uploadTask.getException());
    }

    public ResultUnwrapper(StorageReference imageRef) {
        this.imageRef = imageRef;
    }
}
