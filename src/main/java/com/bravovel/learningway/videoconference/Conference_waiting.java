/*
 * Shows the waiting screen for one video conference, with a teacher view for the conference's
 * manager and a student view for everyone else. onCreate reads the conference details from intent
 * extras and compares the stored PREFS email with the manager email to pick the view. It then
 * gives this activity to click listeners that work on its public fields. For the manager,
 * loadConferenceStatus reads the conference document from myConferences and sets the radio
 * buttons, start button and availability text. The first onResume sets up the banner ad and loads
 * an interstitial, which is shown only when the status is disabled and while the static
 * adShowCount is below two.
 */
package com.bravovel.learningway.videoconference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;

import de.hdodenhof.circleimageview.CircleImageView;

import app.conference.Conference;
import app.conference.ConnectionRetryClickListener;
import app.conference.ContactTeacherClickListener;
import app.conference.JoinConferenceClickListener;
import app.conference.SaveOpenedClickListener;
import app.conference.SetOpenedFalseClickListener;
import app.conference.SetOpenedTrueClickListener;
import app.conference.ShareLinkClickListener;
import app.conference.WaitingAdCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;

public class Conference_waiting extends AppCompatActivity {
    public LinearLayout teacherLayout;
    public RelativeLayout studentLayout;
    public TextView availabilityText;
    public TextView masterNameText;
    public TextView conferenceNameText;
    public TextView durationText;
    public TextView joinedDateText;
    public TextView joinedDateLabel;
    public RadioButton enableRadio;
    public RadioButton disableRadio;
    public CircleImageView contactTeacherImage;
    public CircleImageView masterImage;
    public Button checkAvailableButton;
    public Button startButton;
    public Button shareLinkButton;
    public Button saveButton;
    public String conferenceId;
    /**
     * Starts as the "opened" extra and is replaced by the document's opened value. It is compared
     * against the strings "true" and "false", not booleans.
     */
    public String enabledState;
    public String disconnectedMessage;
    public String managerName;
    public String managerImageUrl;
    public String conferenceName;
    public String confHour;
    public String confMinute;
    public String shortLink;
    public String createdAt;
    public boolean connected;
    public String contactMessage;
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Holds one document per conference id, read by loadConferenceStatus.
     */
    public CollectionReference conferencesRef = firestore.collection("myConferences");
    //ads
    public AdView mAdView;
    /**
     * Set on the first onResume so later resumes only resume the banner.
     */
    public boolean adInitialized = false;
    public TextView disableAdText;
    /**
     * Static, so the count is shared by all instances and lasts across reopening this screen
     * within the process.
     */
    public static int adShowCount = 0;
    /**
     * Null until the interstitial load started in onResume succeeds, and reset to null when it
     * fails.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    //End ads

    public static void showToast(Conference_waiting conferenceWaiting, String txt) {
        // Long-duration toast, centered on the screen.
        Toast toast = Toast.makeText(conferenceWaiting, txt, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_waiting_activity);
        //declare layouts
        availabilityText = findViewById(R.id.availables);
        enableRadio = findViewById(R.id.exam_en);
        disableRadio = findViewById(R.id.exam_dis);
        saveButton = findViewById(R.id.save_changess);
        shareLinkButton = findViewById(R.id.share_link);
        studentLayout = findViewById(R.id.student_special_relative);
        teacherLayout = findViewById(R.id.teacher_special_linear);
        contactTeacherImage = findViewById(R.id.contact_teacher);
        disconnectedMessage = getString(R.string.DisConnected);
        checkAvailableButton = findViewById(R.id.check_available);
        availabilityText = findViewById(R.id.availables_txt);
        startButton = findViewById(R.id.stater_exx);
        masterNameText = findViewById(R.id.master_name_txt);
        masterImage = findViewById(R.id.master_image);
        conferenceNameText = findViewById(R.id.exam_name_txt);
        durationText = findViewById(R.id.exam_duration_txt);
        joinedDateText = findViewById(R.id.joined_date_txt);
        joinedDateLabel = findViewById(R.id.joined_date);
        //Get Data from intent
        Intent intent = getIntent();
        // These extras are dereferenced below (confHour, confMinute, managerImageUrl), so a
        // missing one throws NullPointerException in onCreate.
        enabledState = intent.getStringExtra("opened");
        conferenceId = intent.getStringExtra("confIds");
        String isManager = intent.getStringExtra("isManager");
        String managerEmail = intent.getStringExtra("managerEmail");
        managerName = intent.getStringExtra("managerNamess");
        managerImageUrl = intent.getStringExtra("managerImagess");
        conferenceName = intent.getStringExtra("ExamNameTexts");
        confHour = intent.getStringExtra("ExamHours");
        confMinute = intent.getStringExtra("ExamMinutes");
        shortLink = intent.getStringExtra("shortLink");
        createdAt = intent.getStringExtra("CreatedAt");
        String extra1 = intent.getStringExtra("extra1s");
        String extra2 = intent.getStringExtra("extra2s");
        String studentNames = intent.getStringExtra("studentNames");
        String studentEmails = intent.getStringExtra("studentEmails");
        String studentPhotos = intent.getStringExtra("studentImages");

        //check if he is teacher
        SharedPreferences pref = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // Exact, case-sensitive match; onNewToken stores this email lowercased, so managerEmail
        // must be lowercase too for the teacher view.
        String currentEmail = pref.getString("UserEmail", "");
        if (currentEmail.equals(managerEmail)) {
            teacherLayout.setVisibility(View.VISIBLE);
            studentLayout.setVisibility(View.GONE);
            joinedDateLabel.setText(R.string.created_on);
            // Only the manager view reads the live status; the student view keeps the layout's
            // initial button state.
            loadConferenceStatus();
        } else {
            teacherLayout.setVisibility(View.GONE);
            studentLayout.setVisibility(View.VISIBLE);
            joinedDateLabel.setText(R.string.joined_date);
        }
        // An empty hour or minute extra counts as zero; a non-numeric value makes parseInt throw.
        if (confHour.equals("")) {
            confHour = "0";
        }
        if (confMinute.equals("")) {
            confMinute = "0";
        }

        int hours = Integer.parseInt(confHour);
        int minutes = Integer.parseInt(confMinute);
        // Hours and minutes go on two lines. For example, "", "45" becomes 0 hours and 45 minutes.
        String duration = "  " + getString(R.string.hours) + "     " + hours + " \n  "
                + getString(R.string.minutes) + "  " + minutes + " ";
        masterNameText.setText(managerName);
        conferenceNameText.setText(conferenceName);
        durationText.setText(duration);
        joinedDateText.setText(createdAt);
        // "default" or an empty URL means no picture, so the launcher icon is shown instead.
        if (!managerImageUrl.equals("default") && !managerImageUrl.equals("")) {
            boolean activityAlive = false;
            // Glide.with rejects a destroyed activity, so the load is skipped when the activity is
            // finishing or destroyed.
            if (!isDestroyed() && !isFinishing()) {
                activityAlive = true;
            }
            if (activityAlive) {
                com.bumptech.glide.Glide.with(this).load(managerImageUrl).into(masterImage);
            }
        } else {
            masterImage.setImageResource(R.mipmap.ic_launcher);
        }
        // Each listener receives this activity and works on its public fields and methods.
        saveButton.setOnClickListener(new SaveOpenedClickListener(this));
        checkAvailableButton.setOnClickListener(new ConnectionRetryClickListener(this));
        enableRadio.setOnClickListener(new SetOpenedTrueClickListener(this));
        disableRadio.setOnClickListener(new SetOpenedFalseClickListener(this));
        shareLinkButton.setOnClickListener(new ShareLinkClickListener(this));
        startButton.setOnClickListener(new JoinConferenceClickListener(this));
        contactTeacherImage.setOnClickListener(new ContactTeacherClickListener(this));

    }

    public final void loadConferenceStatus() {
        // Asynchronous read; both callbacks are posted to the main thread, where the views can be
        // changed.
        Task<DocumentSnapshot> statusTask = conferencesRef.document(conferenceId).get();
        statusTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot snapshot) {
                try {
                    // toObject gives null for a missing document. The resulting exception is
                    // caught and the views stay unchanged.
                    Conference conf = snapshot.toObject(Conference.class);
                    enabledState = conf.opened;
                    if (enabledState.equals("true")) {
                        enableRadio.setChecked(true);
                        startButton.setEnabled(true);
                        String results = getString(R.string.conference_enab);
                        availabilityText.setText(results);
                    } else if (enabledState.equals("false")) {
                        disableRadio.setChecked(true);
                        startButton.setEnabled(false);
                        String results = getString(R.string.conf_dis);
                        availabilityText.setText(results);
                        // The interstitial is loaded from onResume, which runs after onCreate. A
                        // status reply that arrives before that load finishes finds
                        // mInterstitialAd null and shows nothing.
                        showInterstitial(Conference_waiting.this);
                    }
                } catch (Exception e) {

                }

            }
        });
        statusTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On a failed read, the disconnected message appears both as a toast and in the
                // availability text.
                showToast(Conference_waiting.this, disconnectedMessage);
                availabilityText.setText(disconnectedMessage);
            }
        });
    }

    /**
     * Static and reads the ad from the given activity. With adShowCount at 0 and then 1, the first
     * two calls show the ad; the third shows nothing.
     */
    public static void showInterstitial(Conference_waiting conferenceWaiting) {
        // Show the ad if it's loaded, at most twice
        com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = conferenceWaiting.mInterstitialAd;
        if (interstitialAd != null && adShowCount < 2) {
            interstitialAd.show(conferenceWaiting);
            adShowCount = adShowCount + 1;
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the conference state, then starts the logged-in screen in a cleared task with
        // selectedTab set to 2 beforehand.
        ConferenceState.reset();
        Intent intent = new Intent(this, loggedInScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loggedInScreen.selectedTab = 2;
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3 is handled, and only the first permission's result decides whether
        // the conference screen opens with the short link.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent myIntent = new Intent(Conference_waiting.this, MainVideoConferenceAyman.class);
            myIntent.putExtra("shortLinks", shortLink);
            startActivity(myIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resume the AdView.
            if (adInitialized) {
                if (mAdView != null) {
                    mAdView.resume();
                }
            } else {
                // The empty completion callback means the ad loads below do not wait for
                // initialization.
                com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {

                    }
                });
                mAdView = findViewById(R.id.ad_view3);
                disableAdText = findViewById(R.id.disable_ad_text_view);
                // Set before the loads, so an exception later in this block is swallowed and not
                // retried on later resumes.
                adInitialized = true;
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                mAdView.loadAd(adRequest);
                // The disable-ad text stays hidden until the banner is closed or clicked.
                disableAdText.setVisibility(View.GONE);
                mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdClosed() {
                        disableAdText.setVisibility(View.VISIBLE);
                        mAdView.resume();
                    }

                    @Override
                    public void onAdClicked() {
                        disableAdText.setVisibility(View.VISIBLE);
                        mAdView.resume();
                    }

                });
                mAdView.resume();
                AdRequest.Builder builderInterstitial = new AdRequest.Builder();
                AdRequest adRequestInterstitial = builderInterstitial.build();
                // The result arrives asynchronously in one of the two callbacks below.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequestInterstitial,
                        new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                                // Handle the error
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                // WaitingAdCallback receives this activity to react when the
                                // full-screen ad changes state.
                                mInterstitialAd.setFullScreenContentCallback(new WaitingAdCallback(Conference_waiting.this));
                            }

                        });
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        try {
            // The banner is released before super.onDestroy; mAdView is null if onResume never set
            // it up.
            if (mAdView != null) {
                mAdView.destroy();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // The banner is paused before the activity pauses, and onResume resumes it.
            if (mAdView != null) {
                mAdView.pause();
            }
        } catch (Exception e) {

        }
        super.onPause();
    }
}
