/*
 * Failure callback for a ProfileFragment upload. The exception's message appears as a long toast,
 * and the dialog the caller opened is closed afterwards.
 */
package app.chats;

import android.app.ProgressDialog;
import android.widget.Toast;
import com.google.android.gms.tasks.OnFailureListener;

/** Shows the error message of a failed upload and closes the progress dialog. */
public final class ErrorToastListener implements OnFailureListener {
  public final ProfileFragment fragment;
  public final ProgressDialog progressDialog;

  public ErrorToastListener(ProfileFragment fragment, ProgressDialog progressDialog) {
    this.fragment = fragment;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void onFailure(Exception exception) {
    Toast.makeText(fragment.getContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
    progressDialog.dismiss();
  }
}
