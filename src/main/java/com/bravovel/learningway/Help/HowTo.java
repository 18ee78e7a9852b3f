/*
 * Lets the user choose a help audience: one button starts TeacherHelp and the other starts
 * StudentHelp, each through an explicit intent. It uses the same banner-ad pattern as the other
 * help screens. The first onResume initializes the ads SDK, finds the ad view and helper text,
 * loads a request and installs a listener. Every lifecycle callback is then forwarded to the ad
 * view.
 */
package com.bravovel.learningway.Help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.learningway.R;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;

public class HowTo extends AppCompatActivity {

    public TextView disableAdTextView;
    public AdView adView;
    /**
     * Flips to true on the first onResume so that later resumes skip the setup and only resume the
     * ad.
     */
    public boolean adInitialized = false;

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs once per instance. The fall-through after this block means adView.resume is also
        // called right after the first load.
        if(!adInitialized){
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
            adView =  findViewById(R.id.ad_view4);
            disableAdTextView = findViewById(R.id.disable_ad_text_view);

            adInitialized = true;
            // [START ad request]
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);
            // [END ad request]
            disableAdTextView.setVisibility(View.GONE);
            // The helper text, hidden just before this, becomes visible once the user clicks or
            // closes an ad.
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    adView.resume();
                }
                @Override
                public void onAdClosed() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    adView.resume();
                }
            });
        }else
        if(adView == null) return;
        // Skipped on a later resume only when adView is null; the else-if returns before reaching
        // it.
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // Guarded because onDestroy can run without any resume, leaving adView null.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to);

        Button howToTeacher = findViewById(R.id.how_teacher);
        Button howToStudent= findViewById(R.id.how_student);
        howToTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent to TeacherHelp. The Student button below follows the same
                // pattern with StudentHelp.
                Intent teacherHelpIntent = new Intent(getBaseContext(), TeacherHelp.class);
                startActivity(teacherHelpIntent);
            }
        });

        howToStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent studentHelpIntent = new Intent(getBaseContext(), StudentHelp.class);
                startActivity(studentHelpIntent);
            }
        });
    }
}
