package app.auth;

import app.strings.StringUtils;

import com.bravovel.learningway.SignUpWithEmail;

import e.k.b.b.m.f_2;

/**
 * Shows the failure's message in a toast; a null message appears as "null".
 */
public class SignUpFailureListener implements f_2 {

    public final SignUpWithEmail activity;

    public SignUpFailureListener(SignUpWithEmail activity) {
        this.activity = activity;
    }

    @Override
    public void d(Exception error) {
        SignUpWithEmail.showToast(activity, StringUtils.startBuilder("").append(error.getMessage()).toString());
    }
}
