/*
 * Shows student help topics in an expandable list. buildHelpItems maps each topic title, read from
 * string resources, to a list with one child string. onCreate passes the titles and the map to
 * HelpExpandableAdapter. Tapping a child looks up its group's title by position; three of the four
 * topics open a video or web page, and the login topic has no action. The banner ad uses the same
 * once-per-instance onResume setup as the other help screens.
 */
package com.bravovel.learningway.Help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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

public class StudentHelp extends AppCompatActivity {
    /**
     * Group titles in display order. The child-click listener indexes into this list, so it must
     * stay the list that was given to the adapter.
     */
    public List<String> helpTitles;
    public AdView adView;
    public boolean adInitialized = false;
    public TextView disableAdTextView;

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup happens on the first resume only, because adInitialized stays true afterwards.
        // Control then falls through to adView.resume.
        if (!adInitialized) {
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
            adView = findViewById(R.id.ad_view9);
            disableAdTextView = findViewById(R.id.disable_ad_text_view);

            adInitialized = true;
            // [START ad request]
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);
            // [END ad request]
            disableAdTextView.setVisibility(View.GONE);
            // A click or close on the ad makes the helper text visible and resumes the ad view.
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
        // Reached on every resume where adView is non-null.
        adView.resume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
    // **************************************HELP ITEMS *********************************
    public final HashMap<String, List<String>> buildHelpItems() {
        // Topic titles are the map keys, so two titles that resolve to the same text would merge
        // into one entry, with the later put winning. Children can repeat: three topics share
        // click_here as their only child.
        HashMap<String, List<String>> helpItems = new HashMap<>();

        List<String> helpLogin = new ArrayList<>();
        // The login topic's child is explanatory text. The click listener has no branch for this
        // topic.
        helpLogin.add(this.getString(R.string.first_start));
        helpItems.put(this.getString(R.string.to_login), helpLogin);

        List<String> helpGroup = new ArrayList<>();
        helpGroup.add(this.getString(R.string.click_here));
        helpItems.put(this.getString(R.string.use_groupchat), helpGroup);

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
        setContentView(R.layout.activity_student_help);
        ExpandableListView helpListView;
        HelpExpandableAdapter helpExpandableAdapter;


        helpListView = findViewById(R.id.expandableListView2);

        HashMap<String, List<String>> listGroupItems = buildHelpItems();
        // The second call builds a map with the same keys as listGroupItems. HashMap does not keep
        // insertion order, so the groups appear in whatever order this keySet yields, not in the
        // order of the puts.
        this.helpTitles = new ArrayList<>(buildHelpItems().keySet());
        helpExpandableAdapter = new HelpExpandableAdapter(this, this.helpTitles, listGroupItems);

        helpListView.setAdapter(helpExpandableAdapter);

        // The expand and collapse listeners are empty and do nothing.
        helpListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        helpListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // The group title is found by groupPosition in helpTitles and compared with strings read
        // again from the same resources. Example: a tap under the control_panel title takes the
        // second branch, while a tap under to_login matches no branch, so nothing opens and no
        // toast appears.
        helpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                try {
                    String groupName = helpTitles.get(groupPosition);
                    if(groupName.equals(getString(R.string.use_groupchat))){
                        // vnd.youtube URIs need an app that handles that scheme. If none is
                        // installed, startActivity throws ActivityNotFoundException, and the catch
                        // shows the failed message.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://youtu.be/spjldHuBQBk")));

                    }else
                    if(groupName.equals(getString(R.string.control_panel))){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://youtu.be/HHCscBBOcGE")));

                    }else
                    if(groupName.equals(getString(R.string.do_not_work))){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-blog.example/p/links-do-not-work.html")));
                    }

                }catch (Exception er){
                    // No app opens the link: the tap says so.
                    Toast.makeText(StudentHelp.this, R.string.failed, Toast.LENGTH_SHORT).show();
                }
                // Returning false reports the click as not consumed, so the list's default
                // child-click handling still runs.
                return false;
            }
        });
    }
}
