package app.auth;

import com.bravovel.learningway.MessagesActivity;

import java.util.Objects;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Continuation that maps a successful task to the download URL of the image it uploaded and
 * rethrows the task's failure otherwise.
 */
public final class MessagesResultSupplier implements Continuation {

    public final MessagesActivity activity;
    // Kept from the start: messageImageRef moves on to the next image while this one uploads.
    public final com.google.firebase.storage.StorageReference imageRef;

    public MessagesResultSupplier(MessagesActivity activity) {
        this.activity = activity;
        this.imageRef = activity.messageImageRef;
    }

    @Override
    public final Object then(Task task) {
        MessagesActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (task.s()) {
            return imageRef.e();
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
