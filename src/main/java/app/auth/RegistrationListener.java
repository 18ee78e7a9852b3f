/*
 * Handles the result of an account-creation task started from the sign-up screen. On success it
 * saves a UserRecord into activity.dbUsers, requests a verification e-mail and moves to the main
 * screen. On failure it shows an error toast. The register button is disabled before the record is
 * written and is re-enabled only by the write's failure listener. The constructor fields carry the
 * form values into these callbacks.
 */
package app.auth;

import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import app.model.UserRecord;
import com.bravovel.learningway.MainActivity;
import com.bravovel.learningway.R;
import com.bravovel.learningway.SignUpWithEmail;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;

public class RegistrationListener implements OnCompleteListener {
    public final SignUpWithEmail activity;
    public final String userName;
    public final String email;
    public final String gender;
    public final String age;

    public RegistrationListener(SignUpWithEmail activity, String userName, String email,String gender,String age) {
        this.activity = activity;
        this.userName = userName;
        this.email = email;
        this.gender = gender;
        this.age = age;
    }

    @Override
    public void onComplete(Task registerTask) {
        if (registerTask.isSuccessful()) {
            // The current user is read only inside the success branch. Its uid becomes the
            // record's first field.
            final FirebaseUser currentUser = activity.auth.getCurrentUser();
            String uid = currentUser.getUid();

            Button registerButton = activity.findViewById(R.id.btn_register);
            registerButton.setEnabled(false);

            // The name goes in twice, once as typed and once lowercased. "default" and "offline"
            // are fixed starting values for every new record.
            final UserRecord user = new UserRecord(uid, userName, email, gender, age, "default", "offline",userName.toLowerCase());

            // The e-mail is lowercased before use here, so addresses that differ only in case
            // produce the same argument.
            activity.dbUsers
                    .document(email.toLowerCase())
                    .set(user)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> registerTask) {

                            // Only a successful write continues to verification. A failed write
                            // goes to the failure listener below.
                            if (registerTask.isSuccessful()) {

                                // When the language resource matches this Arabic name, the
                                // verification e-mail is requested in Arabic.
                                if (activity.getString(R.string.lang).equals("العربية"))
                                {
                                    // Set the auth language code
                                    activity.auth.setLanguageCode("ar");
                                }

                                // Send the verification email, then show the verification notice
                                Executor executor = TaskExecutors.MAIN_THREAD;
                                // The send task is started here, and the notice is attached to it
                                // afterwards.
                                Task verificationTask = currentUser.sendEmailVerification();

                                OnCompleteListener notifyListener = new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                       Toast.makeText(activity,""+activity.getString(R.string.Verification)+"\n"+email,Toast.LENGTH_LONG)
                                                .show();
                                    }
                                };
                                // The toast runs on the main thread when sending finishes, whether
                                // it succeeded or not, and shows the address after the notice
                                // text.
                                verificationTask.addOnCompleteListener(executor, notifyListener);

                                // The main screen opens right after the send is requested, without
                                // waiting for it to finish.
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // The "" + prefix turns a null exception message into the text "null"
                            // rather than passing null.
                            activity.showToast(activity, "" + e.getMessage());
                            registerButton.setEnabled(true);
                        }
                    });
        } else {
            // A failed account-creation task writes nothing and leaves the button state unchanged.
            activity.showToast(activity, activity.getString(R.string.canot_register));
        }
    }
}
