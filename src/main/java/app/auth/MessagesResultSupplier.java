package app.auth;

import com.bravovel.learningway.MessagesActivity;

import e.k.b.b.m.b_2;
import e.k.b.b.m.j_2;

import java.util.Objects;

/**
 * Continuation that maps a successful task to uploadRef.e() and rethrows the task's failure
 * otherwise.
 */
public final class MessagesResultSupplier implements b_2 {

    public final MessagesActivity activity;

    public MessagesResultSupplier(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object a(j_2 task) {
        MessagesActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (task.s()) {
            return activity.uploadRef.e();
        } else {
            Exception cause = task.n();
            Objects.requireNonNull(cause);
            // sneakyThrow never returns; the throw keyword only satisfies the compiler. The
            // original exception propagates without being wrapped.
            throw sneakyThrow(cause);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
