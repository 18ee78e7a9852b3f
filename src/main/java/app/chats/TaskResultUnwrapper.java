package app.chats;

import e.k.d.g0.z;

import java.util.Objects;

import e.k.b.b.m.Continuation;
import e.k.b.b.m.Task;

/** Rethrows the failure of a task, or continues with the reference's follow-up task. */
public final class TaskResultUnwrapper implements Continuation {
  public final z taskSource;

  public TaskResultUnwrapper(z taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final Object then(Task task) {
    // A failed task rethrows its own exception, which must not be null. A successful one yields
    // taskSource's follow-up task instead of its own result.
    try {
      z taskSource = this.taskSource;
      int defaultIndex = ProfileFragment.defaultIndex;
      if (!task.s()) {
        Exception exception = task.n();
        Objects.requireNonNull(exception);
        throw exception;
      }
      return taskSource.e();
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
