// Stands in for Firebase Storage's StorageTask.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class StorageTask<TResult> extends Task<TResult> {
}
