/*
 * Shows teacher help topics in an expandable list. buildHelpItems maps five resource-string titles
 * to one-child lists, and onCreate stores that map and the titles in fields before handing both to
 * HelpExpandableAdapter. A child tap finds its group title by position, then opens one of three
 * videos or a web page. The login topic has no action. The banner ad follows the same
 * once-per-instance onResume setup as the other help screens, and pause, resume and destroy are
 * forwarded to the ad view.
 */
package com.bravovel.learningway.Help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;
import android.widget.TextView;

import app.help.HelpExpandableAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.learningway.R;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherHelp extends AppCompatActivity {
    /**
     * Title-to-children map, built once in onCreate and passed to the adapter.
     */
    public HashMap<String, List<String>> childrenMap;
    public ExpandableListView listView;
    /**
     * Display order of the groups. The child-click listener indexes this list by groupPosition, so
     * it must match what the adapter was given.
     */
    public List<String> groupTitles;
    public ExpandableListAdapter adapter;

    // ads
    public TextView disableAdTextView;
    public com.google.android.gms.ads.AdView adView;
    /**
     * Set on the first onResume and never reset, so the setup does not repeat within this
     * instance.
     */
    public boolean adInitialized = false;

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on the first resume. The view lookups rely on the layout set in onCreate, and
        // control falls through to adView.resume afterwards.
        if (!adInitialized) {
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
            adView = findViewById(R.id.ad_view1);
            disableAdTextView = findViewById(R.id.disable_ad_text_view);

            adInitialized = true;
            // [START ad request]
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);
            // [END ad request]
            disableAdTextView.setVisibility(View.GONE);
            // Clicking or closing an ad reveals the helper text, which was hidden just after the
            // load request, and resumes the ad view.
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
        } else if (adView == null) return;
        // Reached after the first-resume setup, and on later resumes whenever adView is non-null.
        adView.resume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    // **************************************HELP ITEMS *********************************
    public final HashMap<String, List<String>> buildHelpItems() {
        // Titles are the keys, so titles whose resources resolve to identical text would collapse
        // into one group, with the later put winning. Children may repeat: four topics share
        // click_here.
        HashMap<String, List<String>> helpItems = new HashMap<>();

        List<String> helpLogin = new ArrayList<>();
        // The login topic's only child is explanatory text. No branch of the click listener
        // handles this group.
        helpLogin.add(this.getString(R.string.first_start));
        helpItems.put(this.getString(R.string.to_login), helpLogin);

        List<String> howCreateGroup = new ArrayList<>();
        howCreateGroup.add(this.getString(R.string.click_here));
        helpItems.put(this.getString(R.string.how_create_use), howCreateGroup);

        List<String> howExamCreate = new ArrayList<>();
        howExamCreate.add(this.getString(R.string.click_here));
        helpItems.put(this.getString(R.string.h_c_u_exam), howExamCreate);

        List<String> helpControl = new ArrayList<>();
        helpControl.add(this.getString(R.string.click_here));
        helpItems.put(this.getString(R.string.control_panel), helpControl);

        List<String> helpDoNotWork = new ArrayList<>();
        helpDoNotWork.add(this.getString(R.string.click_here));
        helpItems.put(this.getString(R.string.do_not_work), helpDoNotWork);

        return helpItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_help);

        listView = findViewById(R.id.expandableListView);
        this.childrenMap = buildHelpItems();
        // The map is rebuilt here only to read its keys, which equal those in childrenMap. HashMap
        // key order is unspecified, so group order on screen is not the insertion order of
        // buildHelpItems.
        this.groupTitles = new ArrayList<>(buildHelpItems().keySet());
        adapter = new HelpExpandableAdapter(this, groupTitles, childrenMap);
        listView.setAdapter(adapter);

        // The expand and collapse listeners are empty and do nothing.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                try {
                    // The title is compared with freshly read strings, which match the keys
                    // because both come from the same resources. Example: a tap under the
                    // h_c_u_exam title opens the second video, while a tap under to_login falls
                    // through every branch, so nothing launches.
                    String groupName = groupTitles.get(groupPosition);
                    if(groupName.equals(getString(R.string.how_create_use))){
                        // If no installed app handles the vnd.youtube scheme, startActivity throws
                        // ActivityNotFoundException. The catch below shows the failed message.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://youtu.be/fFH5bYAO1LY")));

                    }else
                    if(groupName.equals(getString(R.string.h_c_u_exam))){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://youtu.be/hkprbo97qUA")));

                    }else
                    if(groupName.equals(getString(R.string.control_panel))){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://youtu.be/wwLQzavKj08")));

                    }else
                    if(groupName.equals(getString(R.string.do_not_work))) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-blog.example/p/links-do-not-work.html")));

                    }
                }catch (Exception er){
                    // No app opens the link: the tap says so.
                    Toast.makeText(TeacherHelp.this, R.string.failed, Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the click unconsumed, so the list still handles it in its
                // default way.
                return false;
            }
        });
    }
}
