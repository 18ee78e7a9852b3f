/*
 * Shows the details of one exam to either its manager or a student. Text views are filled from
 * intent extras, and the layout shown depends on whether the email saved in preferences matches
 * the manager email from the intent. For the manager, the exam's Firestore document in "MyExams"
 * is read once to set the enable/disable radio buttons, the start button and the availability
 * text. Each button gets a listener class built with this activity. A banner ad is set up on the
 * first resume, then paused, resumed and destroyed along with the activity lifecycle.
 */
package com.bravovel.learningway.Exams;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;

import de.hdodenhof.circleimageview.CircleImageView;

import app.exam.ui.SaveExamClickListener;
import app.exam.ui.ExamWaitingClickListener;
import app.exam.ui.ExamEnableTrueClickListener;
import app.exam.ui.ExamEnableFalseClickListener;
import app.exam.ui.ShareExamClickListener;
import app.exam.ui.OpenStudentExamClickListener;
import app.exam.ui.ContactTeacherClickListener;
import app.exam.ui.OpenResultsClickListener;
import app.model.ExamRecord;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;

public class ExamDataWaiting extends AppCompatActivity {
    public FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
    /**
     * Built when the activity object is created, before onCreate runs. Each read in this class is
     * document(examId) inside this collection.
     */
    public CollectionReference examsRef = firebaseFirestore.collection("MyExams");
    public LinearLayout teacherLayout;
    public RelativeLayout studentLayout;
    public Button saveChangesButton, checkAvailabilityButton, shareLinkButton, studentsScoresButton, startExamButton;
    public CircleImageView contactTeacherImage;
    public TextView availabilityText, examGradesText;
    /**
     * Filled in onCreate from intent extras; any of them is null when the sender left that extra
     * out.
     */
    public String studentName, studentEmail, passedDate, totalResults, openedState, managerName, managerImage, examName, examHours, examMinutes, joinedDate, studentImage, shortLink,
            examId, disconnectedMessage, contactTeacherMessage;
    public TextView joinedDateLabel, managerNameText, examNameText, examDurationText, joinedDateText, passedDateText;
    public AdView mAdView;
    /**
     * Per instance, so a recreated activity sets up its ad again on its own first resume.
     */
    public boolean adsLoaded = false;
    public RadioButton examEnabledRadio, examDisabledRadio;
    public boolean isConnected;
    public CircleImageView managerImageView;
    public TextView availabilityLabel;

    /**
     * Uses the activity as the Toast context and centers a long toast on screen instead of the
     * default bottom position.
     */
    public static void showToast(ExamDataWaiting activity, String text) {
        Context context = activity;
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Asynchronous: it returns at once and the UI changes later in a listener. examId must already
     * be set, because it names the document to fetch. onCreate calls it only on the manager path.
     */
    public final void loadStartStatus() {
        Task<DocumentSnapshot> task = examsRef.document(examId).get();

        // The MAIN_THREAD executor runs the callback on the UI thread, which the view updates
        // below need.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                try {
                    ExamRecord item = documentSnapshot.toObject(ExamRecord.class);

                    openedState = item.opened;
                    // The Firestore field replaces the "opened" value taken from the intent. Only
                    // "true" or "false" change the UI; any other value leaves the radio buttons
                    // and start button as laid out. A missing document or null opened value throws into
                    // the empty catch, so the screen stays unchanged.
                    if (openedState.equals("true")) {
                        examEnabledRadio.setChecked(true);
                        startExamButton.setEnabled(true);
                        availabilityText.setText(getString(R.string.exam_enabled));

                    } else if (openedState.equals("false")) {
                        examDisabledRadio.setChecked(true);
                        startExamButton.setEnabled(false);
                        availabilityText.setText(getString(R.string.exam_disabled));
                    }
                } catch (Exception ignored) {
                }

            }
        });
        // Covers a failed read, such as no connection. The user sees the same message as a toast
        // and in place of the availability text.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // disconnectedMessage must already be loaded from resources in onCreate. It is, because
                // loadStartStatus is called only after that assignment.
                showToast(ExamDataWaiting.this, disconnectedMessage);
                availabilityText.setText(disconnectedMessage);
            }

        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_exam_data_waiting);
        availabilityLabel = findViewById(R.id.availables);
        studentsScoresButton = findViewById(R.id.students_scoress);
        examEnabledRadio = findViewById(R.id.exam_en);
        examDisabledRadio = findViewById(R.id.exam_dis);
        saveChangesButton = findViewById(R.id.save_changes);
        shareLinkButton = findViewById(R.id.share_link);
        studentLayout = findViewById(R.id.student_special_relative);
        teacherLayout = findViewById(R.id.teacher_special_linear);
        contactTeacherImage = findViewById(R.id.contact_teacher);
        disconnectedMessage = getString(R.string.DisConnected);
        checkAvailabilityButton = findViewById(R.id.check_availables);
        availabilityText = findViewById(R.id.availables_txt);
        examGradesText = findViewById(R.id.exam_grades_txts);
        startExamButton = findViewById(R.id.stater_ex);
        managerNameText = findViewById(R.id.master_name_txt);
        managerImageView = findViewById(R.id.master_image);
        examNameText = findViewById(R.id.exam_name_txt);
        examDurationText = findViewById(R.id.exam_duration_txt);
        joinedDateText = findViewById(R.id.joined_date_txts);
        passedDateText = findViewById(R.id.passed_date_txts);
        joinedDateLabel = findViewById(R.id.joined_date);
        Intent intent = getIntent();
        // For the manager this value is later replaced by the Firestore field in loadStartStatus.
        openedState = intent.getStringExtra("opened");
        examId = intent.getStringExtra("ExamIds");
        String managerEmail = intent.getStringExtra("managerEmail");
        managerName = intent.getStringExtra("managerNamess");
        managerImage = intent.getStringExtra("managerImagess");
        examName = intent.getStringExtra("ExamNameTexts");
        examHours = intent.getStringExtra("ExamHours");
        examMinutes = intent.getStringExtra("ExamMinutes");
        joinedDate = intent.getStringExtra("joinedDates");
        studentName = intent.getStringExtra("studentNames");
        studentEmail = intent.getStringExtra("studentEmails");
        passedDate = intent.getStringExtra("passedDates");

        totalResults = intent.getStringExtra("TotalResults");
        try {
            String examNotCompleted = getString(R.string.not_comleted);
            // Controls are hidden only when the total result is a number
            Integer.parseInt(totalResults);
            // The hiding runs only after Integer.parseInt succeeds. A missing or non-numeric
            // totalResults throws, the catch swallows it, and all controls stay visible. A null
            // passedDate also lands in the catch. Otherwise the controls are hidden when the
            // passed date differs from the "not completed" text.
            if (!passedDate.equals(examNotCompleted)) {
                // INVISIBLE alone would still reserve each view's space, so the heights are also
                // set to zero below to collapse the gap.
                checkAvailabilityButton.setVisibility(View.INVISIBLE);
                startExamButton.setVisibility(View.INVISIBLE);
                availabilityLabel.setVisibility(View.INVISIBLE);
                availabilityText.setVisibility(View.INVISIBLE);
                contactTeacherImage.setVisibility(View.INVISIBLE);
                checkAvailabilityButton.setHeight(0);
                startExamButton.setHeight(0);
                availabilityLabel.setHeight(0);
                availabilityText.setHeight(0);
                // The contact image uses setMaxHeight instead of setHeight because it is an image
                // view, not a TextView.
                contactTeacherImage.setMaxHeight(0);

            }
        } catch (Exception ignored) {

        }
        studentImage = intent.getStringExtra("studentImages");
        shortLink = intent.getStringExtra("shortLink");
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // Defaults to "" when no email was saved. equals then returns false against a null or real
        // manager email, so such a user gets the student layout.
        String registeredEmail = sharedPreferences.getString("UserEmail", "");
        if (registeredEmail.equals(managerEmail)) {
            teacherLayout.setVisibility(View.VISIBLE);
            studentLayout.setVisibility(View.GONE);
            joinedDateLabel.setText(R.string.created_on);
            // Only the manager path reads Firestore; the student path keeps the layout state from
            // setContentView.
            loadStartStatus();
        } else {
            teacherLayout.setVisibility(View.GONE);
            studentLayout.setVisibility(View.VISIBLE);
            joinedDateLabel.setText(R.string.joined_date);

        }
        // Empty hours or minutes become "0" so parseInt succeeds. Any other non-numeric text makes
        // parseInt throw out of onCreate.
        if (examHours.equals("")) {
            examHours = "0";
        }
        if (examMinutes.equals("")) {
            examMinutes = "0";
        }
        // Converting the hours string to an integer
        int hoursInInt = Integer.parseInt(examHours);
        // Converting the minutes string to an integer
        int minutesInInt = Integer.parseInt(examMinutes);

        // Combine text and numbers into one view in the desired format
        StringBuilder stringBuilder = new StringBuilder("  ");
        // Example: with hours "2" and minutes "", the text becomes "  <hours>     2 \n  <minutes>
        // 0 ", so hours and minutes sit on separate lines.
        stringBuilder.append(getString(R.string.hours)).append("     ").append(hoursInInt).append(" \n  ").append(getString(R.string.minutes)).append("  ");
        String examDurationTxt = stringBuilder.append(minutesInInt).append(" ").toString();

        managerNameText.setText(managerName);
        examNameText.setText(examName);
        examDurationText.setText(examDurationTxt);
        joinedDateText.setText(joinedDate);
        passedDateText.setText(passedDate);
        // Shows totalResults as received, whether or not it parsed as a number above.
        examGradesText.setText(totalResults);

        boolean isActivityDestroyed;
        // "default" or an empty string means no picture, and the launcher icon is shown. Anything
        // else is passed to Glide as the image source.
        if (!managerImage.equals("default") && !managerImage.equals("")) {
            // Glide refuses to start a load for a destroyed activity, so the load is skipped when
            // the activity is finishing or destroyed.
            isActivityDestroyed = isDestroyed() || isFinishing();
            if (!isActivityDestroyed) {
                com.bumptech.glide.Glide.with(this).load(managerImage).into(managerImageView);
            }
        } else {
            managerImageView.setImageResource(R.mipmap.ic_launcher);
        }


        // Wired last, after every view and intent field is assigned. Each listener is given this
        // activity.
        saveChangesButton.setOnClickListener(new SaveExamClickListener(this));
        checkAvailabilityButton.setOnClickListener(new ExamWaitingClickListener(this));
        examEnabledRadio.setOnClickListener(new ExamEnableTrueClickListener(this));
        examDisabledRadio.setOnClickListener(new ExamEnableFalseClickListener(this));
        shareLinkButton.setOnClickListener(new ShareExamClickListener(this));
        startExamButton.setOnClickListener(new OpenStudentExamClickListener(this));
        contactTeacherImage.setOnClickListener(new ContactTeacherClickListener(this));
        studentsScoresButton.setOnClickListener(new OpenResultsClickListener(this));

    }



    /**
     * Assigned only in onResume, on the first setup; it is null until then.
     */
    public TextView disableAdText;

    @Override
    public void onResume() {
        super.onResume();
        // Ad setup runs only on the first resume of this instance. adsLoaded keeps later resumes
        // from rebuilding the request and listener.
        if (!adsLoaded) {
            // The completion callback is empty, and the ad request below is built and sent without
            // waiting for initialization to finish.
            com.google.android.gms.ads.MobileAds.initialize(ExamDataWaiting.this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
                }
            });

            mAdView = findViewById(R.id.ad_view3);
            disableAdText = findViewById(R.id.disable_ad_text_view);
            // Set before the request is sent, so a later resume takes the else branch even if
            // loading fails.
            adsLoaded = true;
            AdRequest.Builder mAdRequest = new AdRequest.Builder();
            AdRequest adRequest = mAdRequest.build();
            mAdView.loadAd(adRequest);
            // The hint text stays hidden until the listener below reports a click on the ad or its
            // closing.
            disableAdText.setVisibility(View.GONE);
            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    disableAdText.setVisibility(View.VISIBLE);
                    mAdView.resume();
                }

                @Override
                public void onAdClosed() {
                    disableAdText.setVisibility(View.VISIBLE);
                    mAdView.resume();
                }

            });

        } else {
            // mAdView stays null if findViewById found no ad view; returning here keeps resume
            // from running on null.
            if (mAdView == null) {
                return;
            }
        }
        // Runs on every resume, including the first one right after loadAd, to match the pause
        // done in onPause.
        mAdView.resume();
    }

    @Override
    public void onDestroy() {
        // Null when onResume never ran, for example when onCreate threw. The ad is destroyed
        // before super.onDestroy.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Paused before super.onPause, and resumed again in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

}
