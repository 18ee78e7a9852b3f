package com.bravovel.learningway.Help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import b.b.c.j_2;

import com.bravovel.learningway.R;
import com.google.android.gms.ads.AdView;

import e.i.o.h0.i.g_2;
import e.k.b.b.a.e_2;

/**
 * Menu screen whose two buttons open About and HowTo. It has the same once-per-instance banner
 * setup as those screens, bound to ad_view6 in help_help.
 */
public class HelpMainActivity extends j_2 {
    public TextView disableAdTextView;
    public AdView adView;
    public boolean adInitialized = false;

    @Override
    public void onPause() {
        // adView is set only in the first onResume, so it can still be null here and in onDestroy.
        if (adView != null) adView.c();
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs once per activity instance. The flag is never reset, so later resumes skip the
        // request and the listener setup.
        if(!adInitialized){
            g_2.M(this, new e.k.b.b.a.v.c_2() {
                @Override
                public void a(e.k.b.b.a.v.b_2 initializationStatus) {
                }
            });
            adView =  findViewById(R.id.ad_view6);
            disableAdTextView = findViewById(R.id.disable_ad_text_view);

            adInitialized = true;
            // [START ad request]
            e_2.a_2 adRequestBuilder = new e_2.a_2();
            e_2 adRequest = new e_2(adRequestBuilder);
            adView.b(adRequest);
            // [END ad request]
            disableAdTextView.setVisibility(View.GONE);
            // disableAdTextView stays hidden until either callback shows it. Both callbacks behave
            // the same.
            adView.setAdListener(new e.k.b.b.a.c_2() {
                @Override
                public void u() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    adView.d();
                }
                @Override
                public void b() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    adView.d();
                }
            });
        }else
        if(adView == null) return;
        // Runs on the first resume as well as on later ones, unless a later resume finds adView
        // null.
        adView.d();
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.a();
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
                // An explicit class intent, so this always opens About within this package.
                Intent devIntent = new Intent(getBaseContext(), About.class);
                startActivity(devIntent);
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
