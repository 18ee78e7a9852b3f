package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;

import java.util.Objects;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public final class ResultUnwrapper implements Continuation {
    public final StorageReference task;

    /**
     * If s() is true, returns the sink's e(). Otherwise it throws the task's n(); a null n()
     * becomes a NullPointerException.
     */
    @Override
    public final Object then(Task uploadTask) throws Exception {
        StorageReference sink = this.task;
        int adShowCount = CreateExamActivity.adShowCount;
        if (uploadTask.s())
            return sink.e();
        throw Objects.requireNonNull(uploadTask.n());
    }

    public ResultUnwrapper(StorageReference task) {
        this.task = task;
    }
}
