/*
 * Collects sign-up details (email, user name, password typed twice, a date of birth chosen in a
 * picker, and a gender from radio buttons), validates them, and creates an account through
 * Firebase Authentication. checkData is the central validator. It clears and re-sets every field
 * error, copies the trimmed inputs into fields, and sets validationCheck to "good" only when every
 * check passes. It reruns after a date is picked, after a radio click, from setErrorChange and
 * from the register button. On register, a connectivity probe gates
 * createUserWithEmailAndPassword, and its completion and failure go to RegistrationListener and
 * SignUpFailureListener on the main thread, along with the stored userName, email, gender and age.
 */
package com.bravovel.learningway;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rengwuxian.materialedittext.MaterialEditText;

import app.auth.ConnectionProbe;
import app.auth.RegistrationListener;
import app.auth.SignUpFailureListener;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;

public class SignUpWithEmail extends AppCompatActivity {

    public MaterialEditText emailInput;
    public MaterialEditText userNameInput;
    public MaterialEditText passwordInput;
    public MaterialEditText confirmPasswordInput;

    public TextView genderTitle;
    public TextView dobView;
    public DatePickerDialog.OnDateSetListener dateSetListener;


    public CheckBox showPasswordCheck;


    public TextView txtMsg;


    /**
     * Shared Firebase instances are obtained when the activity object is constructed, before
     * onCreate runs.
     */
    public FirebaseAuth auth = FirebaseAuth.getInstance();

    public FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Reference to the Firestore collection "MyUsers", derived from db at construction.
     */
    public CollectionReference dbUsers = db.collection("MyUsers");


    /**
     * Filled by checkData on each run. The register handler reads email and password from here and
     * passes userName, email, gender and age to RegistrationListener, so they must be set by a
     * passing checkData call first.
     */
    public String email;
    public String password;
    public boolean connected;

    public String gender;
    public String age;
    public String userName;

    public String errorMessage;


    public static final int DEFAULT_VALUE = 0;
    /**
     * Set only by onRadioButtonClicked; while it stays empty, checkData flags the gender title as
     * empty.
     */
    public String chosenGender = "";
    /**
     * Holds "good" after a fully passing checkData run and "" otherwise; the register button reads
     * this field rather than the return value.
     */
    public String validationCheck = "";

    public ConnectionProbe connectionProbe = new ConnectionProbe();

    /**
     * Static helper that shows a long toast centered on screen, using the activity's base context.
     */
    public static void showToast(SignUpWithEmail signUpWithEmail, String message) {
        Toast toast = Toast.makeText(signUpWithEmail.getBaseContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

/*-------------------- Check inputs before sending them to firebase -------*/

    public final String checkData() {

        // Every error is cleared first, so after this pass only the problems found in the current
        // run remain visible.
        passwordInput.setError(null, null);
        confirmPasswordInput.setError(null, null);
        genderTitle.setError(null, null);
        userNameInput.setError(null, null);
        dobView.setError(null, null);
        emailInput.setError(null, null);
        // The email is trimmed and lowercased. requireNonNull throws NullPointerException if a
        // field returns null text.
        email = Objects.requireNonNull(emailInput.getText()).toString().toLowerCase().trim();
        email = email.toLowerCase();
        password = Objects.requireNonNull(passwordInput.getText()).toString().trim();
        String confirmPassword = Objects.requireNonNull(confirmPasswordInput.getText()).toString().trim();
        age = Objects.requireNonNull(dobView.getText()).toString().trim();
        userName = Objects.requireNonNull(userNameInput.getText()).toString().trim();
        gender = chosenGender.trim();

        // First stage: any empty field or a password mismatch fails here, and the character rules
        // below are not checked. For example, "abc123" against "abc124" fails only the match test.
        if (!password.equals(confirmPassword) || password.equals("") || email.equals("") || age.equals("") || userName.equals("") || gender.equals("")) {
            validationCheck = "";
            if (TextUtils.isEmpty(gender)) {
                genderTitle.setError(getString(R.string.field_empty));
            }
            if (TextUtils.isEmpty(userName)) {
                userNameInput.setError(getString(R.string.field_empty));
            }
            if (TextUtils.isEmpty(age)) {
                dobView.setError(getString(R.string.field_empty));
            }
            if (TextUtils.isEmpty(email)) {
                emailInput.setError(getString(R.string.field_empty));
            }
            if (TextUtils.isEmpty(password)) {
                passwordInput.setError(getString(R.string.field_empty));
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                confirmPasswordInput.setError(getString(R.string.field_empty));
            }
            // A mismatch marks both password fields, replacing any "field empty" error set on them
            // just above.
            if (!password.equals(confirmPassword)) {
                confirmPasswordInput.setError(getString(R.string.dont_match));
                passwordInput.setError(getString(R.string.dont_match));

            }
            txtMsg.setText(R.string.check_data);

        } else {
            // all data are ok
            txtMsg.setText("");

            //    1 special char     2 special char        3 special char
            Pattern specialCharPattern = Pattern.compile("[.!@#$%&*()_+=|<>?{}\\[\\]~-]");
            Pattern specialNameCharPattern = Pattern.compile("[%*()+=|<>?{}\\[\\]~]");
            Pattern specialNoJustNameCharPattern = Pattern.compile("[!@#$%&*()+=|<>?{}\\[\\]~-]");
            Matcher hasSpecialChar = specialCharPattern.matcher(password);
            Matcher hasSpecialName = specialNameCharPattern.matcher(email);
            Matcher hasSpecialNoJustNameChar = specialNoJustNameCharPattern.matcher(userName);


            // Length is counted after trimming and is checked before any character rule. "abc12"
            // (5 chars) gets only the length error.
            if (password.length() >= 6) {
                // The checks run in a fixed order (password, then email, then user name), and only
                // the first one that fails is flagged in a given pass.
                if (hasSpecialChar.find()) {
                    passwordInput.setError(getString(R.string.pass_no_spec_charecters));
                    confirmPasswordInput.setError(getString(R.string.pass_no_spec_charecters));
                    validationCheck = "";
                    txtMsg.setText(R.string.check_data);
                } else {
                    if (hasSpecialName.find()) {
                        emailInput.setError(getString(R.string.pass_no_spec_charecters));
                        validationCheck = "";
                        txtMsg.setText(R.string.check_data);

                    } else {
                        if (hasSpecialNoJustNameChar.find()) {
                            userNameInput.setError(getString(R.string.pass_no_spec_charecters_just));
                            validationCheck = "";
                            txtMsg.setText(R.string.check_data);
                        } else {
                            // The only path that marks the form valid.
                            validationCheck = "good";
                        }
                    }
                }
            } else {
                passwordInput.setError(getString(R.string.pass_charecters));
                confirmPasswordInput.setError(getString(R.string.pass_charecters));
                validationCheck = "";
                txtMsg.setText(R.string.check_data);

            }

        }
        // The result is returned, but the callers in this class rely on the validationCheck field
        // instead.
        return validationCheck;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_mail);


      /*-------------------- Get all widget and data types  -------*/

        //Basic app componnts
        emailInput = (MaterialEditText) findViewById(R.id.your_emil);
        userNameInput = (MaterialEditText) findViewById(R.id.u_name);


        passwordInput = (MaterialEditText) findViewById(R.id.pass);
        Button registerBtn = (Button) findViewById(R.id.btn_register);
        showPasswordCheck = (CheckBox) findViewById(R.id.checks);
        txtMsg = (TextView) findViewById(R.id.txt_msg);
        //used to confirm the password
        confirmPasswordInput = (MaterialEditText) findViewById(R.id.conf);


        genderTitle = (TextView) findViewById(R.id.gender_title);

        //get date of birth then confirm it.
        dobView = (TextView) findViewById(R.id.edt_dob);


    /*--------- click on component will do it would like-------- */
        dobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // dateSetListener is read when the click happens, by which point onCreate has
                // already assigned it further down.
                DatePickerDialog dialog = new DatePickerDialog(
                        SignUpWithEmail.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        dateSetListener,
                        year, month, day
                );

                // requireNonNull throws if the dialog has no window.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();


            }
        });

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Calendar months are zero-based, so this adds one. For example, 5 March 2001
                // arrives as month 2 and is shown as "5/3/2001", without zero padding.
                month += 1;
                String date = day + "/" + month + "/" + year;
                dobView.setText(date);
                // Revalidates so that the empty-date error clears as soon as a date is chosen.
                checkData();
            }
        };



        //if would like to show password
        showPasswordCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked already reflects the state after the click: unchecked masks both
                // password fields, checked shows them as plain text.
                if (!showPasswordCheck.isChecked()) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }
            }
        });


        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, and registration proceeds only if this pass set "good".
                checkData();
                if (validationCheck.equals("good")) {

                    // The probe's result decides whether the Firebase call is attempted; when it
                    // reports no connection, a toast is shown instead.
                    connected = connectionProbe.checkConnection(getBaseContext());

                    if (!connected) {
                        errorMessage = getString(R.string.DisConnected);
                        showToast(SignUpWithEmail.this, errorMessage);
                    } else {
                        //register new account:
                        Task task = auth.createUserWithEmailAndPassword(email, password);

                        // Both listeners run on the main thread, so they can touch the activity's
                        // views.
                        Executor executor = TaskExecutors.MAIN_THREAD;
                        task.addOnCompleteListener(executor,
                                new RegistrationListener(SignUpWithEmail.this, userName, email, gender, age));
                        task.addOnFailureListener(executor,
                                new SignUpFailureListener(SignUpWithEmail.this));

                    }
                }
            }
        });
    }


    /**
     * Acts only on the two gender radio IDs, and only when the clicked button is now checked; any
     * other view ID leaves chosenGender unchanged. It revalidates in every case.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_male:
                if (checked)
                    chosenGender = "Male";
                break;
            case R.id.radio_female:
                if (checked)
                    chosenGender = "Female";
                break;
        }
        checkData();
    }

    /**
     * Ignores its view and revalidates the whole form.
     */
    public void setErrorChange(View view) {
        checkData();
    }
}
