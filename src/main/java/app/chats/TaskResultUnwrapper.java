package app.chats;

import java.util.Objects;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

/** Rethrows the failure of a task, or continues with the reference's follow-up task. */
public final class TaskResultUnwrapper implements Continuation {
  public final StorageReference taskSource;

  public TaskResultUnwrapper(StorageReference taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final Object then(Task task) {
    // A failed task rethrows its own exception, which must not be null. A successful one yields
    // taskSource's follow-up task instead of its own result.
    try {
      if (!task.isSuccessful()) {
        Exception exception = task.getException();
        Objects.requireNonNull(exception);
        throw exception;
      }
      return taskSource.getDownloadUrl();
    } catch (Throwable undeclared) {
      // Checked exceptions pass through unchanged instead of being wrapped.
      throw rethrow(undeclared);
    }
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
