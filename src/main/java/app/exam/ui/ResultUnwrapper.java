package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;

import java.util.Objects;

public final class ResultUnwrapper implements e.k.b.b.m.b_2 {
    public final e.k.d.g0.z task;

    /**
     * If s() is true, returns the sink's e(). Otherwise it throws the task's n(); a null n()
     * becomes a NullPointerException.
     */
    @Override
    public final Object a(e.k.b.b.m.j_2 uploadTask) throws Exception {
        e.k.d.g0.z sink = this.task;
        int adShowCount = CreateExamActivity.adShowCount;
        if (uploadTask.s())
            return sink.e();
        throw Objects.requireNonNull(uploadTask.n());
    }

    public ResultUnwrapper(e.k.d.g0.z task) {
        this.task = task;
    }
}
