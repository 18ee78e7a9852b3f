package com.bravovel.learningway.videoconference;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.conference.JitsiMeetActivity;
import app.conference.jitsi.JitsiMeetConferenceOptions;

/**
 * Opens the video call of the conference whose link comes in the "shortLinks" extra, then closes.
 */
public class MainVideoConferenceAyman extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shortLink = getIntent().getStringExtra("shortLinks");
        // The conference link names the call's room.
        JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();
        options.room = shortLink;
        options.featureFlags = new Bundle();
        Intent intent = new Intent(this, JitsiMeetActivity.class);
        intent.setAction("org.jitsi.meet.CONFERENCE");
        intent.putExtra("JitsiMeetConferenceOptions", options);
        startActivity(intent);
        finish();
    }
}
