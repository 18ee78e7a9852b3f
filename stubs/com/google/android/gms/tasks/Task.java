// Stands in for Play services Tasks' Task (and its implementation): a result that completes on the
// main looper after the call that made it returns; listeners run through their executor (the main
// thread unless given). Obfuscated member names kept as the app calls them: s()=isSuccessful,
// o()=getResult, n()=getException, d/e/c=addOnCompleteListener, j/k/i=addOnSuccessListener,
// g/h/f=addOnFailureListener (e, k and h take the executor).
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
        TaskExecutors.a.execute(() -> {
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
        Runnable dispatch = () -> (executor == null ? TaskExecutors.a : executor).execute(r);
        if (complete) dispatch.run();
        else waiting.add(dispatch);
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public boolean s() {
        return isSuccessful();
    }

    public TResult o() {
        return getResult();
    }

    public synchronized Exception n() {
        return exception;
    }

    public Task<TResult> e(Executor executor, OnCompleteListener<TResult> listener) {
        return listen(executor, () -> listener.onComplete(this));
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return e(null, listener);
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return e(null, listener);
    }

    public Task<TResult> d(OnCompleteListener<TResult> listener) {
        return e(null, listener);
    }

    public Task<TResult> c(Activity activity, OnCompleteListener<TResult> listener) {
        return e(null, listener);
    }

    public Task<TResult> k(Executor executor, OnSuccessListener<? super TResult> listener) {
        return listen(executor, () -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return k(null, listener);
    }

    public Task<TResult> j(OnSuccessListener<? super TResult> listener) {
        return k(null, listener);
    }

    public Task<TResult> i(Activity activity, OnSuccessListener<? super TResult> listener) {
        return k(null, listener);
    }

    public Task<TResult> h(Executor executor, OnFailureListener listener) {
        return listen(executor, () -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return h(null, listener);
    }

    public Task<TResult> g(OnFailureListener listener) {
        return h(null, listener);
    }

    public Task<TResult> f(Activity activity, OnFailureListener listener) {
        return h(null, listener);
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
                    else next.setException(t.n());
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
