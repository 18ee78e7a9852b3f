/*
 * Shows the about screen: onCreate sets the layout, lets four text views open links embedded in
 * their text, and opens a fixed web page when a fifth view is tapped. A banner ad is set up in
 * onResume rather than onCreate. The adInitialized flag makes SDK initialization, the ad load and
 * the listener wiring happen once per activity instance. onPause, onResume and onDestroy pass the
 * lifecycle on to the ad view.
 */
package com.bravovel.learningway.Help;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.learningway.R;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;

public class About extends AppCompatActivity {

    public TextView disableAdTextView;
    public AdView adView;
    /**
     * Set on the first onResume and never cleared. A new instance, for example one recreated by
     * the system, starts false again and loads a fresh ad.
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
        // The first resume only: the view lookups depend on the layout that onCreate set, and
        // onCreate always runs before onResume. After this branch, control falls through to the
        // resume call at the end, so the newly loaded ad is resumed as well.
        if(!adInitialized){
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
            adView =  findViewById(R.id.adViewMain1);
            disableAdTextView = findViewById(R.id.disable_ad_text_view);

            adInitialized = true;
            // [START ad request]
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);
            // [END ad request]
            disableAdTextView.setVisibility(View.GONE);
            // The helper text stays hidden after the load request. Clicking or closing an ad makes
            // it visible and resumes the ad view.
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
        // On later resumes this is reached only when adView was found; a null adView returns just
        // before.
        adView.resume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
    /**
     * Adds nothing beyond the superclass handling.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView webAddressview = findViewById(R.id.head2);
        TextView uTubeView = findViewById(R.id.head3);
        TextView appGroupView = findViewById(R.id.head4);
        TextView rateAppView = findViewById(R.id.head5);
        TextView sharedFilesView = findViewById(R.id.head6);

        // Without LinkMovementMethod, link spans in these texts are drawn but ignore taps.
        webAddressview.setMovementMethod(LinkMovementMethod.getInstance());


        uTubeView.setMovementMethod(LinkMovementMethod.getInstance());
        appGroupView.setMovementMethod(LinkMovementMethod.getInstance());
        sharedFilesView.setMovementMethod(LinkMovementMethod.getInstance());
        // This view gets no link movement method. Any tap on it launches an app for ACTION_VIEW on
        // a fixed page instead.
        rateAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-blog.example/p/how-to-use.html")));
            }
        });
    }
}
