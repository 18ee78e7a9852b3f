package app.auth;

import com.bravovel.learningway.MessagesActivity;

import java.util.Objects;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Continuation that maps a successful upload to the download URL of the image it uploaded and
 * rethrows the task's failure otherwise.
 */
public final class MessagesResultSupplier implements Continuation {

    public final MessagesActivity activity;

    public MessagesResultSupplier(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object then(Task task) {
        Objects.requireNonNull(activity);
        if (task.isSuccessful()) {
            // The upload's own reference: messageImageRef has moved on to the next image by now.
            return ((com.google.firebase.storage.UploadTask.TaskSnapshot) task.getResult()).getStorage().getDownloadUrl();
        } else {
            Exception cause = task.getException();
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
