// Stands in for Firebase Storage's StorageTask; t(Executor, Continuation) is continueWithTask.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class StorageTask<TResult> extends Task<TResult> {
    public <R> Task<R> t(Executor executor, Continuation<TResult, Task<R>> continuation) {
        return continueWithTask(executor, continuation);
    }
}
