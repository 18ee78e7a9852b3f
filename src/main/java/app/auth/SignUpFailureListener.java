/*
 * Shows the error message of a failed sign-up as a toast on the sign-up screen.
 */
package app.auth;

import app.strings.StringUtils;

import com.bravovel.learningway.SignUpWithEmail;
import com.google.android.gms.tasks.OnFailureListener;

public class SignUpFailureListener implements OnFailureListener {

    public final SignUpWithEmail activity;

    public SignUpFailureListener(SignUpWithEmail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception error) {
        // StringBuilder appends a null message as the text "null".
        SignUpWithEmail.showToast(activity, StringUtils.startBuilder("").append(error.getMessage()).toString());
    }
}
