/*
 * Form for scheduling a conference. The date and time views open pickers through
 * DatePickerClickListener and TimePickerClickListener, each given this activity. saveConference
 * copies the inputs into public fields, reserves a fresh myConferences id and asks Firebase
 * Dynamic Links for a short link. It passes the result to ConferenceCreateCompleteListener, which
 * also gets this activity and so can read those fields. The user's e-mail, name and image come
 * from PREFS.
 */
package com.bravovel.learningway.videoconference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import app.conference.ConferenceCreateCompleteListener;
import app.conference.DatePickerClickListener;
import app.conference.TimePickerClickListener;

/**
 * Creates a conference: name, start date and time, duration. Save makes the conference's short link,
 * and ConferenceCreateCompleteListener stores the conference and returns to the conference tab.
 */
public class CreateConferenceActivity extends AppCompatActivity {
    public FirebaseFirestore db = FirebaseFirestore.getInstance();
    public CollectionReference chatListCollection = db.collection("ChatList");
    public CollectionReference conferencesCollection = db.collection("myConferences");
    public String userEmail;
    public String username;
    public String userImage;
    public String conferenceId;
    public String shortLink;
    public String startAt;
    public String conferenceName;
    public String hoursText;
    public String minutesText;
    public String disconnectedMessage;
    public EditText nameInput;
    public EditText hoursInput;
    public EditText minutesInput;
    public TextView startDateView;
    public TextView startTimeView;
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_conference_activity);
        nameInput = findViewById(R.id.conf_name_input);
        hoursInput = findViewById(R.id.conf_hours_input);
        minutesInput = findViewById(R.id.conf_minutes_input);
        startDateView = findViewById(R.id.conf_date_txt);
        startTimeView = findViewById(R.id.conf_time_txt);
        saveButton = findViewById(R.id.conf_save);
        disconnectedMessage = getString(R.string.DisConnected);

        SharedPreferences pref = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // A missing key falls back to an empty string, so these are empty rather than null.
        userEmail = pref.getString("UserEmail", "");
        username = pref.getString("Username", "");
        userImage = pref.getString("Userimg", "");

        startDateView.setOnClickListener(new DatePickerClickListener(this));
        startTimeView.setOnClickListener(new TimePickerClickListener(this));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConference();
            }
        });
    }

    public final void saveConference() {
        // Disabled first so a repeated tap cannot start a second link request, and with it a
        // second conference id, while one is pending.
        saveButton.setEnabled(false);
        conferenceName = nameInput.getText().toString();
        hoursText = hoursInput.getText().toString();
        // Hours and minutes are kept as raw text; nothing here checks that they are numbers.
        minutesText = minutesInput.getText().toString();
        // Date and time are joined with a space and trimmed, so no stray space remains if one is
        // empty: "" and "10:30" give "10:30", and both empty give "". The link listener is bound
        // to this activity, so it is dropped if the screen stops first.
        startAt = (startDateView.getText() + " " + startTimeView.getText()).trim();
        // document() only makes a fresh id; the listener writes the conference under it.
        conferenceId = conferencesCollection.document().getId();
        // The deep link ends in /Y/<id>, which the invitation screen reads as a conference id.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse("https://links.example/?link=https://pages.example/p/blog-page.html/Y/"
                        + conferenceId + "&" + "apn=com.bravovel.learningway"))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new ConferenceCreateCompleteListener(this));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, loggedInScreen.class);
        // Starts a fresh task with the back stack cleared, so back from the home screen does not
        // reopen this form.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // selectedTab is static and is set before startActivity so the new home screen reads 2
        // when it builds its tabs.
        loggedInScreen.selectedTab = 2;
        startActivity(intent);
        finish();
    }
}
