/*
 * Main screen shown after sign-in. It hosts six tab fragments in a ViewPager through
 * ScreenPagerAdapter and runs Firestore snapshot listeners: one on a version document, and, when
 * the cached preferences lack a user, one on the signed-in user's document. It also drives a
 * banner ad through the lifecycle. The static tabLayout and selectedTab let onResume reselect a
 * stored tab, and onDestroy resets that index to 0. The ad is loaded once per instance in
 * onResume, only for signed-in emails other than two excluded addresses; it is paused in onPause
 * and destroyed in onDestroy under the same condition, and both listener registrations are removed
 * in onDestroy.
 */
package com.bravovel.learningway;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.auth.UserDataListener;
import app.auth.VersionCheckListener;
import app.conference.ConferenceListFragment;
import app.exam.ui.ExamsFragment;
import app.chats.ChatsFragment;
import app.chats.ProfileFragment;
import app.chats.SettingsFragment;
import app.news.NewsFragment;
import app.model.UserRecord;
import app.model.VersionRecord;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;
import java.util.Objects;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.ListenerRegistration;

public class loggedInScreen extends AppCompatActivity {
    /**
     * Static, so it holds the tab layout of the most recently created instance.
     */
    public static TabLayout tabLayout;
    /**
     * Tab index that onResume reselects; onDestroy resets it to 0.
     */
    public static int selectedTab = 0;
    public ViewPager viewPager;

    /**
     * Read when the object is constructed. onCreate calls getEmail on it, so a user must be signed
     * in before this screen opens.
     */
    public FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    public FirebaseFirestore db = FirebaseFirestore.getInstance();
    public String userEmail;

    /**
     * Kept so that onDestroy can remove the snapshot listeners and stop their callbacks.
     */
    public ListenerRegistration userDataListenerReg, versionListenerReg;
    public UserRecord userRecord;
    public VersionRecord versionRecord;

    public String userName = "";
    public String userImage, userId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logged_screen);

        // Lowercased like the sign-up form's email, and used below as the user document ID.
        userEmail = firebaseUser.getEmail();
        userEmail = userEmail.toLowerCase();


        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);

        // The registration fields are null for a new instance, so each listener is attached once
        // per onCreate. Any exception thrown while attaching is caught and ignored.
        if (versionListenerReg == null) {
            try {
                // Updates to the document "VERSIONImportance" in "testConn" are delivered to
                // VersionCheckListener.
                versionListenerReg = db.collection("testConn").document("VERSIONImportance").addSnapshotListener(new VersionCheckListener(this));
            } catch (Exception e) {
            }
        }
        if (userDataListenerReg == null) {
            String userDocId = userEmail;
            SharedPreferences sharedPreferences = this.getSharedPreferences("PREFS", MODE_PRIVATE);
            String prefUser = sharedPreferences.getString("Username", "");
            String prefUserId = sharedPreferences.getString("UserID", "");
            // The cached data counts as invalid when either value is empty or "none". For example,
            // Username "Ann" with UserID "" is invalid, so the user document is fetched live.
            boolean invalid = prefUser.equals("") | prefUser.equals("none") || prefUserId.equals("") | prefUserId.equals("none");

            if (invalid) {
                // The user document is keyed by the lowercased email.
                userDataListenerReg = db.collection("MyUsers").document(userDocId).addSnapshotListener(new UserDataListener(loggedInScreen.this, userDocId));
            }
        }


        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar above installs the toolbar, so an action bar is expected here;
        // requireNonNull throws otherwise.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);


        tabLayout = findViewById(R.id.your_tabLayout);
        viewPager = findViewById(R.id.view_pagers);

        // Fragments and titles are appended in pairs, so index i of each list describes tab i.
        ScreenPagerAdapter pagerAdapter = new ScreenPagerAdapter(getSupportFragmentManager());


//fragments in the tab viewer app
        ChatsFragment chatsFragment = new ChatsFragment();
        String chatsTitle = getString(R.string.chats);
        pagerAdapter.fragments.add(chatsFragment);
        pagerAdapter.titles.add(chatsTitle);

        ExamsFragment examsFragment = new ExamsFragment();
        String examsTitle = getString(R.string.exams);
        pagerAdapter.fragments.add(examsFragment);
        pagerAdapter.titles.add(examsTitle);

        ConferenceListFragment conferencesFragment = new ConferenceListFragment();
        String conferencesTitle = getString(R.string.Online);
        pagerAdapter.fragments.add(conferencesFragment);
        pagerAdapter.titles.add(conferencesTitle);

        ProfileFragment profileFragment = new ProfileFragment();
        String profileTitle = getString(R.string.profile);
        pagerAdapter.fragments.add(profileFragment);
        pagerAdapter.titles.add(profileTitle);


        NewsFragment newsFragment = new NewsFragment();
        String newsTitle = getString(R.string.news);
        pagerAdapter.fragments.add(newsFragment);
        pagerAdapter.titles.add(newsTitle);

        SettingsFragment settingsFragment = new SettingsFragment();
        String settingsTitle = getString(R.string.setting);
        pagerAdapter.fragments.add(settingsFragment);
        pagerAdapter.titles.add(settingsTitle);

        //End fragments.
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


      /*---------------------this is the beginning of ads initialization------------------------------------
       *-------------------------------
       *---------------
       */
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                }
        );


    }
    /*
    -------------(this is the end of ads initialization)----
     */

    @Override
    public void onResume() {
        super.onResume();

        try {
            // A stored index with no matching tab makes getTabAt return null, and the resulting
            // exception is caught and ignored.
            tabLayout.getTabAt(selectedTab).select();
        } catch (Exception e) {
        }

      /*---------------------this is the beginning of ads initialization------------------------------------
       *-------------------------------
       *---------------
       */

        try {
            // adShow limits the full setup to the first qualifying resume of this instance; later
            // resumes only resume the existing view.
            if (!adShow && userEmail != null && !userEmail.equals("") &&
                    !userEmail.equals("owner.one@mail.example") &&
                    !userEmail.equals("owner.two@mail.example")
            ) {
                MobileAds.initialize(
                        this,
                        new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {

                            }
                        }
                );

                mAdView = (AdView) findViewById(R.id.ad_view);
                textAd = (TextView) findViewById(R.id.disable_ad_text_view);
                adShow = true;
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = adRequestBuilder.build();
                mAdView.loadAd(adRequest);
                // The disable-ad text stays hidden while the ad loads and becomes visible again
                // after the ad is closed or clicked.
                textAd.setVisibility(View.GONE);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        textAd.setVisibility(View.VISIBLE);

                        mAdView.resume();
                    }

                    @Override
                    public void onAdClicked() {
                        textAd.setVisibility(View.VISIBLE);

                        mAdView.resume();
                    }
                });

                mAdView.resume();
            } else if (mAdView != null) {
                mAdView.resume();
            }

        } catch (Exception e) {
        }

/*
        * --------------------- end of ads initialization------------------------------------
        *-------------------------------
        *---------------
        */

        refresh();

    }

    public final void refresh() {
        return;
    }

    public AdView mAdView;
    public TextView textAd;
    public boolean adShow = false;

    public SharedPreferences.Editor prefsEditor;



    @Override
    public void onDestroy() {


        // Resets the index so that the next instance starts on the first tab.
        selectedTab = 0;
        /*---------------------this is the beginning of ads initialization------------------------------------
         *-------------------------------
         *---------------
         */
        try {
            // Uses the same email condition as loading, and the null check covers the case where
            // no ad view was set up.
            if (userEmail != null && !userEmail.equals("") &&
                    !userEmail.equals("owner.one@mail.example") &&
                    !userEmail.equals("owner.two@mail.example")
            ) {
                if (mAdView != null) {
                    mAdView.destroy();
                }
            }
        } catch (Exception e) {
        }
        // Removing the listeners stops snapshot callbacks into a destroyed activity, and nulling
        // the fields keeps the null checks in onCreate consistent.
        if (userDataListenerReg != null) {
            userDataListenerReg.remove();
            userDataListenerReg = null;
        }
        if (versionListenerReg != null) {
            versionListenerReg.remove();
            versionListenerReg = null;
        }
/*
        * --------------------- end of ads initialization------------------------------------
        *-------------------------------
        *---------------
        */

        super.onDestroy();
        refresh();
    }

    @Override
    public void onBackPressed() {

        // The default back behaviour is not called, so this screen does not finish on back; the
        // handling is left to BackHelper.handleBack.
        BackHelper.handleBack();
    }


    @Override
    public void onPause() {
        try {
            /*---------------------this is the beginning of ads initialization------------------------------------
             *-------------------------------
             *---------------
             */
            if (userEmail != null && !userEmail.equals("") &&
                    !userEmail.equals("owner.one@mail.example") &&
                    !userEmail.equals("owner.two@mail.example")
            ) {
                if (mAdView != null) {
                    // Pauses the ad view while the activity is not in the foreground, under the
                    // same email condition used for loading.
                    mAdView.pause();
                }
            }
/*
        * --------------------- end of ads initialization------------------------------------
        *-------------------------------
        *---------------
        */
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * Serves prebuilt fragment instances by index. Both lists must be filled before the adapter is
     * set on the pager, and titles needs at least as many entries as fragments.
     */
    public class ScreenPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();

        public ScreenPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments list alone.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
