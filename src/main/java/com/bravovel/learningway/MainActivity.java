/*
 * Launch screen that signs the user in with FirebaseAuth. An already signed-in user skips the
 * form; otherwise the form checks both fields and sends them. Both routes end in
 * openLoggedInScreen, which stores the e-mail in PREFS, starts loggedInScreen and finishes this
 * activity so back does not return here.
 */
package com.bravovel.learningway;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Launcher. A signed-in user goes straight to loggedInScreen; otherwise it shows the e-mail and
 * password sign-in and a button that opens SignUpWithEmail.
 */
public class MainActivity extends AppCompatActivity {

    public FirebaseAuth auth = FirebaseAuth.getInstance();

    public EditText emailInput;
    public EditText passwordInput;
    public TextView txtMsg;
    public Button signInBtn;
    public Button signUpBtn;

    public String email;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            openLoggedInScreen(user.getEmail());
            // Returning before setContentView means no views are inflated, and the view fields
            // stay null on this path.
            return;
        }

        setContentView(R.layout.activity_main);
        emailInput = findViewById(R.id.sign_in_email);
        passwordInput = findViewById(R.id.sign_in_password);
        txtMsg = findViewById(R.id.sign_in_msg);
        signInBtn = findViewById(R.id.btn_sign_in);
        signUpBtn = findViewById(R.id.btn_sign_up);

        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });

        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SignUpWithEmail.class));
            }
        });
    }

    /**
     * Empty fields are marked and nothing is sent; a refused sign-in shows main_wrong_sign_in.
     */
    public final void signIn() {
        emailInput.setError(null);
        passwordInput.setError(null);
        email = emailInput.getText().toString().toLowerCase().trim();
        password = passwordInput.getText().toString().trim();

        // The two fields are checked separately so each empty one gets its own error mark in a
        // single pass.
        if (email.equals("") || password.equals("")) {
            if (email.equals("")) {
                emailInput.setError(getString(R.string.field_empty));
            }
            if (password.equals("")) {
                passwordInput.setError(getString(R.string.field_empty));
            }
            txtMsg.setText(R.string.check_data);
            return;
        }

        txtMsg.setText("");
        // Disabled while the request is pending so a second tap cannot send another; the callback
        // re-enables it on both outcomes.
        signInBtn.setEnabled(false);
        // Passing the activity ties the listener to it, so the Tasks API drops the callback once
        // the activity stops.
        auth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        signInBtn.setEnabled(true);
                        if (task.isSuccessful()) {
                            openLoggedInScreen(email);
                        } else {
                            txtMsg.setText(R.string.main_wrong_sign_in);
                        }
                    }
                });
    }

    /**
     * UserEmail must be in PREFS before loggedInScreen builds its tabs, since ChatsFragment reads
     * it there.
     */
    public final void openLoggedInScreen(String userEmail) {
        SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
        // Lower-cased here as well, because the auto sign-in path passes FirebaseUser.getEmail()
        // unchanged.
        editor.putString("UserEmail", userEmail.toLowerCase());
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // loggedInScreen can read UserEmail straight away.
        editor.apply();
        startActivity(new Intent(this, loggedInScreen.class));
        finish();
    }
}
