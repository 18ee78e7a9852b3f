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
     * Field initializers run at construction, before onCreate, so the collection reference is
     * ready for loadStartStatus.
     */
    public CollectionReference mExam = firebaseFirestore.collection("MyExams");
    public LinearLayout teacher_special_linear;
    public RelativeLayout student_special_relative;
    public Button saveChangesButton, check_availables, link_share, master_students_scoress, stater_ex;
    public CircleImageView contact_teacherr;
    public TextView availables_txt, exam_grades_txtss;
    public String studentName, studentEmail, passedDate, TotalResults, openedState, managerName, managerImage, examName, examHours, examMinutes, joinedDate, studentImage, shortLink,
            examId, disconnectedMessage, placeholderText;
    public TextView joined_tvp, mastder_name_txt, exwam_name_txt, exwam_duration_txt, joined_date_txts, passed_date_txts;
    public AdView mAdView;
    public boolean loadFirst = false;
    public RadioButton exam_En, exam_D;
    public boolean isReady;
    public CircleImageView master_imager;
    public TextView availables_tvt;

    public static void showToast(ExamDataWaiting activity, String text) {
        Context context = activity;
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public final void loadStartStatus() {
        // Reads the MyExams document whose id is examId. examId must come from the intent before
        // this call, otherwise the lookup has no id.
        Task<DocumentSnapshot> task = mExam.document(examId).get();

        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                try {
                    ExamRecord item = documentSnapshot.toObject(ExamRecord.class);

                    openedState = item.opened;
                    // The Firestore field replaces the "opened" value taken from the intent. Only
                    // "true" or "false" change the UI; any other value leaves the radio buttons
                    // and start button as laid out. A missing document or null role throws into
                    // the empty catch, so the screen stays unchanged.
                    if (openedState.equals("true")) {
                        exam_En.setChecked(true);
                        stater_ex.setEnabled(true);
                        availables_txt.setText(getString(R.string.exam_enabled));

                    } else if (openedState.equals("false")) {
                        exam_D.setChecked(true);
                        stater_ex.setEnabled(false);
                        availables_txt.setText(getString(R.string.exam_disabled));
                    }
                } catch (Exception ignored) {
                }

            }
        });
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // disconnectedMessage must already be loaded from resources in onCreate. It is, because
                // loadStartStatus is called only after that assignment.
                showToast(ExamDataWaiting.this, disconnectedMessage);
                availables_txt.setText(disconnectedMessage);
            }

        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_data_waiting);
        availables_tvt = findViewById(R.id.availables);
        master_students_scoress = findViewById(R.id.students_scoress);
        exam_En = findViewById(R.id.exam_en);
        exam_D = findViewById(R.id.exam_dis);
        saveChangesButton = findViewById(R.id.save_changes);
        link_share = findViewById(R.id.share_link);
        student_special_relative = findViewById(R.id.student_special_relative);
        teacher_special_linear = findViewById(R.id.teacher_special_linear);
        contact_teacherr = findViewById(R.id.contact_teacher);
        disconnectedMessage = getString(R.string.DisConnected);
        check_availables = findViewById(R.id.check_availables);
        availables_txt = findViewById(R.id.availables_txt);
        exam_grades_txtss = findViewById(R.id.exam_grades_txts);
        stater_ex = findViewById(R.id.stater_ex);
        mastder_name_txt = findViewById(R.id.master_name_txt);
        master_imager = findViewById(R.id.master_image);
        exwam_name_txt = findViewById(R.id.exam_name_txt);
        exwam_duration_txt = findViewById(R.id.exam_duration_txt);
        joined_date_txts = findViewById(R.id.joined_date_txts);
        passed_date_txts = findViewById(R.id.passed_date_txts);
        joined_tvp = findViewById(R.id.joined_date);
        Intent intent = getIntent();
        openedState = intent.getStringExtra("opened");
        examId = intent.getStringExtra("ExamIds");
        intent.getStringExtra("isManager");
        String managerEmail = intent.getStringExtra("managerEmail");
        managerName = intent.getStringExtra("managerNamess");
        managerImage = intent.getStringExtra("managerImagess");
        examName = intent.getStringExtra("ExamNameTexts");
        examHours = intent.getStringExtra("ExamHours");
        examMinutes = intent.getStringExtra("ExamMinutes");
        joinedDate = intent.getStringExtra("joinedDates");
        intent.getStringExtra("extra1s");
        intent.getStringExtra("extra2s");
        intent.getStringExtra("extra3s");
        intent.getStringExtra("extra4s");
        studentName = intent.getStringExtra("studentNames");
        studentEmail = intent.getStringExtra("studentEmails");
        passedDate = intent.getStringExtra("passedDates");

        TotalResults = intent.getStringExtra("TotalResults");
        try {
            String examNotCompleted = getString(R.string.not_comleted);
            // Controls are hidden only when the total result is a number
            Integer.parseInt(TotalResults);
            // The hiding runs only after Integer.parseInt succeeds. A missing or non-numeric
            // TotalResults throws, the catch swallows it, and all controls stay visible. A null
            // passedDate also lands in the catch. Otherwise the controls are hidden when the
            // passed date differs from the "not completed" text.
            if (!passedDate.equals(examNotCompleted)) {
                check_availables.setVisibility(View.INVISIBLE);
                stater_ex.setVisibility(View.INVISIBLE);
                availables_tvt.setVisibility(View.INVISIBLE);
                availables_txt.setVisibility(View.INVISIBLE);
                contact_teacherr.setVisibility(View.INVISIBLE);
                // INVISIBLE still reserves layout space, so the heights are also set to zero to
                // remove the gap.
                check_availables.setHeight(0);
                stater_ex.setHeight(0);
                availables_tvt.setHeight(0);
                availables_txt.setHeight(0);
                contact_teacherr.setMaxHeight(0);

            }
        } catch (Exception ignored) {

        }
        studentImage = intent.getStringExtra("studentImages");
        shortLink = intent.getStringExtra("shortLink");
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        String registeredEmail = sharedPreferences.getString("UserEmail", "");
        // The stored email defaults to "", so a user with no saved email never matches and gets
        // the student view. Only the manager view loads the live enabled state.
        if (registeredEmail.equals(managerEmail)) {
            teacher_special_linear.setVisibility(View.VISIBLE);
            student_special_relative.setVisibility(View.GONE);
            joined_tvp.setText(R.string.created_on);
            loadStartStatus();
        } else {
            teacher_special_linear.setVisibility(View.GONE);
            student_special_relative.setVisibility(View.VISIBLE);
            joined_tvp.setText(R.string.joined_date);

        }
        // An empty hours or minutes extra is treated as zero before parsing.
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
        // With hours 1 and minutes 30 this yields "  <hours>     1 \n  <minutes>  30 ", which puts
        // the two values on two lines.
        stringBuilder.append(getString(R.string.hours)).append("     ").append(hoursInInt).append(" \n  ").append(getString(R.string.minutes)).append("  ");
        String examDurationTxt = stringBuilder.append(minutesInInt).append(" ").toString();

        mastder_name_txt.setText(managerName);
        exwam_name_txt.setText(examName);
        exwam_duration_txt.setText(examDurationTxt);
        joined_date_txts.setText(joinedDate);
        passed_date_txts.setText(passedDate);
        exam_grades_txtss.setText(TotalResults);

        boolean isActivityDestroyed;
        // "default" or an empty value falls back to the launcher icon. The image is loaded only
        // while the activity is still alive, because an image load bound to a destroyed activity
        // context can fail.
        if (!managerImage.equals("default") && !managerImage.equals("")) {
            isActivityDestroyed = isDestroyed() || isFinishing();
            if (!isActivityDestroyed) {
                com.bumptech.glide.Glide.with(this).load(managerImage).into(master_imager);
            }
        } else {
            master_imager.setImageResource(R.mipmap.ic_launcher);
        }


        saveChangesButton.setOnClickListener(new SaveExamClickListener(this));
        check_availables.setOnClickListener(new ExamWaitingClickListener(this));
        exam_En.setOnClickListener(new ExamEnableTrueClickListener(this));
        exam_D.setOnClickListener(new ExamEnableFalseClickListener(this));
        link_share.setOnClickListener(new ShareExamClickListener(this));
        stater_ex.setOnClickListener(new OpenStudentExamClickListener(this));
        contact_teacherr.setOnClickListener(new ContactTeacherClickListener(this));
        master_students_scoress.setOnClickListener(new OpenResultsClickListener(this));

    }



    public TextView disable_txt;

    @Override
    public void onResume() {
        super.onResume();
        // Ad setup runs only on the first resume of this instance. loadFirst keeps later resumes
        // from rebuilding the request and listener.
        if (!loadFirst) {
            com.google.android.gms.ads.MobileAds.initialize(ExamDataWaiting.this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
                }
            });

            mAdView = findViewById(R.id.ad_view3);
            disable_txt = findViewById(R.id.disable_ad_text_view);
            loadFirst = true;
            AdRequest.Builder mAdRequest = new AdRequest.Builder();
            AdRequest adRequest = mAdRequest.build();
            mAdView.loadAd(adRequest);
            disable_txt.setVisibility(View.GONE);
            // Both callbacks show the disable text, which is hidden once the request has been
            // sent.
            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    disable_txt.setVisibility(View.VISIBLE);
                    mAdView.resume();
                }

                @Override
                public void onAdClosed() {
                    disable_txt.setVisibility(View.VISIBLE);
                    mAdView.resume();
                }

            });

        } else {
            // mAdView is assigned only inside the first-resume branch, so later resumes return
            // early if it was never set.
            if (mAdView == null) {
                return;
            }
        }
        mAdView.resume();
    }

    @Override
    public void onDestroy() {
        // mAdView can still be null if the activity never reached onResume.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Same null guard as onDestroy, since a pause can come before the first resume completes
        // setup.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

}
