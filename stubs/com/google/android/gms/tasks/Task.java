// Stands in for Play services Tasks' Task (and its implementation): a result that completes on the
// main looper after the call that made it returns; listeners run through their executor (the main
// thread unless given).
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    /** A task that runs the work on the main looper after this call returns and completes with its outcome. */
    public static <T> Task<T> call(Callable<T> work) {
        Task<T> task = new Task<>();
        TaskExecutors.MAIN_THREAD.execute(() -> {
            try {
                task.setResult(work.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public synchronized void setResult(TResult value) {
        finish(value, null);
    }

    public synchronized void setException(Exception e) {
        finish(null, e);
    }

    private void finish(TResult value, Exception e) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        exception = e;
        for (Runnable r : waiting) r.run();
        waiting.clear();
    }

    private synchronized Task<TResult> listen(Executor executor, Runnable r) {
        Runnable dispatch = () -> (executor == null ? TaskExecutors.MAIN_THREAD : executor).execute(r);
        if (complete) dispatch.run();
        else waiting.add(dispatch);
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // A failed task throws a plain RuntimeException here, whereas the real Task wraps the
        // failure in a RuntimeExecutionException.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return listen(executor, () -> listener.onComplete(this));
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return listen(null, () -> listener.onComplete(this));
    }

    /**
     * The activity is ignored, so the listener stays registered after the activity stops; the real
     * Task removes activity-scoped listeners in onStop.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return listen(executor, () -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    /**
     * Here too the activity is ignored, unlike the real activity-scoped listener.
     */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return listen(executor, () -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    /** The continuation's task stands for the rest of the work; its outcome becomes the result. */
    @SuppressWarnings("unchecked")
    public <R> Task<R> continueWithTask(Executor executor, Continuation<TResult, Task<R>> continuation) {
        Task<R> next = new Task<>();
        listen(executor, () -> {
            try {
                Task<R> inner = continuation.then(this);
                inner.addOnCompleteListener(t -> {
                    if (t.isSuccessful()) next.setResult(t.getResult());
                    else next.setException(t.getException());
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
        return continueWithTask(null, continuation);
    }
}
