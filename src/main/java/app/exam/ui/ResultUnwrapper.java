package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;

import java.util.Objects;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public final class ResultUnwrapper implements Continuation {
    public final StorageReference task;

    /**
     * If the upload succeeded, returns the sink's download URL task. Otherwise it throws the upload's
     * exception; a null exception becomes a NullPointerException.
     */
    @Override
    public final Object then(Task uploadTask) throws Exception {
        StorageReference sink = this.task;
        int adShowCount = CreateExamActivity.adShowCount;
        if (uploadTask.isSuccessful())
            return sink.getDownloadUrl();
        throw Objects.requireNonNull(uploadTask.getException());
    }

    public ResultUnwrapper(StorageReference task) {
        this.task = task;
    }
}
