/*
 * Acts as the help hub: two buttons start the About and HowTo screens with explicit intents. It
 * also has the banner-ad setup shared by the help screens, which runs on the first onResume after
 * the layout exists. Pause, resume and destroy are passed through to the ad view.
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

public class HelpMainActivity extends AppCompatActivity {
    public TextView disableAdTextView;
    public AdView adView;
    /**
     * Guards the one-time ad setup in onResume. It belongs to this instance, so each screen and
     * each recreated instance sets up its own ad.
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
        // Initialization, view lookups, the load and the listener wiring happen only here on the
        // first resume. Control then falls through and resumes the ad view below.
        if(!adInitialized){
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
            adView =  findViewById(R.id.ad_view6);
            disableAdTextView = findViewById(R.id.disable_ad_text_view);

            adInitialized = true;
            // [START ad request]
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);
            // [END ad request]
            disableAdTextView.setVisibility(View.GONE);
            // Both callbacks show the helper text that was hidden after the load, and resume the
            // ad view.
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
        // On later resumes this runs only if adView was found; a null adView returns first.
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before its first resume, when adView has not
        // been looked up yet.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_help);

        Button aboutDev = findViewById(R.id.about_dev);
        Button howToUse= findViewById(R.id.how_to);
        aboutDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names About by class. It is built from the base context but started
                // through this activity's startActivity.
                Intent aboutIntent = new Intent(getBaseContext(), About.class);
                startActivity(aboutIntent);
            }
        });

        howToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent howToIntent = new Intent(getBaseContext(), HowTo.class);
                startActivity(howToIntent);
            }
        });
    }
}
