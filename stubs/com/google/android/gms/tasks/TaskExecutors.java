// Stands in for Play services Tasks' TaskExecutors: `a` is MAIN_THREAD, which posts to the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor a = r -> new Handler(Looper.getMainLooper()).post(r);
}
