/*
 * Runs a timed exam screen in which a student steps through questions, picks answers and then
 * submits a score to Firestore. onCreate reads the exam id, the duration and the student email
 * from the launching intent, binds the views and builds the Firestore references, and the start,
 * next, previous and finish buttons are handed to listener classes that receive this activity.
 * Each time the student leaves a question, saveCurrentAnswer rebuilds that entry in questions with
 * the chosen answer and the points it earned. onBackPressed then sums those points and, when
 * online, asks whether to save; both answers write the server timestamp and the total to the
 * member document first and to the chat-list document second. Banner and interstitial ads are set
 * up on the first resume, except for the accounts listed in the code.
 */
package com.bravovel.learningway.Exams;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.learningway.MyTouchImageView;
import com.bravovel.learningway.R;
import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;

import app.auth.ConnectionProbe;
import app.model.DetailRecord;
import app.model.Question;
import app.exam.ui.BackClickListener;
import app.exam.ui.CountdownTicker;
import app.exam.ui.ExitExamSuccessListener;
import app.exam.ui.NextQuestionClickListener;
import app.exam.ui.NoOpVoidListener;
import app.exam.ui.PreviousQuestionClickListener;
import app.exam.ui.SaveCallback;
import app.exam.ui.StartExamClickListener;
import app.exam.ui.QuizSpinnerItem;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

/**
 * Listens to its own quiz spinner: picking an entry jumps to a question, and the spinner is then
 * reset to its placeholder entry.
 */
public class StudentInsideExam extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    public ScrollView scrollView;
    public LinearLayout trueFalseLayout;
    public RadioButton trueRadio, falseRadio;
    public LinearLayout pointTitleLayout;
    public LinearLayout buttonsLayout;
    public TextView quizTitleText;
    public TextView pointNumText;
    public TextView pointTitleText;
    public LinearLayout hideLayout;
    public LinearLayout choiceLayout;
    public TextView timerText;
    public Button startButton;
    public RadioButton choiceOneRadio;
    public RadioGroup trueFalseGroup;
    public RadioGroup choiceGroup;
    public RadioButton choiceTwoRadio;
    public RadioButton choiceThreeRadio;
    public RadioButton choiceFourRadio;
    public Button finishButton;
    public Button nextButton;
    public Button previousButton;
    public TextView messageText;
    public MyTouchImageView titleImage, choiceImageOne, choiceImageTwo, choiceImageThree, choiceImageFour;
    public Spinner quizSpinner;

    /**
     * Filled from string resources in onCreate so that toasts and the message line can reuse them
     * without further lookups.
     */
    public String saveResultMessage ,disconnectedMessage, lastPointMessage, firstPointMessage;
    public String pointImageUrl = "", choiceOneImageUrl = "", choiceTwoImageUrl = "", choiceThreeImageUrl = "", choiceFourImageUrl = "";
    /**
     * Sum of earnedPoints over all questions, recomputed from zero on every Back press; both
     * dialog buttons write this value.
     */
    public int totalResults = 0;
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public String lastQuizNumber = "-", questionTypeLabel = "";
    public int questionShownCount = 0;
    /**
     * An index of -1 means no question has been shown yet; saveCurrentAnswer then fails inside its
     * try block and changes nothing.
     */
    public int currentQuestionIndex = -1, currentQuizLoadIndex = 0;

    public DocumentReference chatExamRef;
    public CollectionReference allQuizzesRef;
    public DocumentReference memberExamRef;
    public ProgressDialog progressDialog;
    public ConnectionProbe connectionProbe = new ConnectionProbe();
    public boolean isConnected;

    /**
     * Cancelled in onDestroy; the ticker below runs on this timer's background thread.
     */
    public Timer timer = new Timer();
    public TimerTask ticker = new TimerTask() {
        @Override
        public void run() {
            // Runs off the UI thread, so only the counters change here and all view work is posted
            // through CountdownTicker.
            tickCount++;
            elapsedSeconds = tickCount;
            runOnUiThread(new CountdownTicker(StudentInsideExam.this));
        }
    };
    /**
     * totalMinutes is the exam length from the intent; onBackPressed compares elapsedMinutes with
     * it to tell that time has run out.
     */
    public int totalMinutes, tickCount = 0, elapsedSeconds = 0, remainingHours = 0, remainingMinutesInHour = 0;
    public int elapsedMinutes =0, remainingMinutes =0;

    public AdView adView;
    public TextView disableAdText;
    public boolean adRequested = false;
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Static, so the cap on interstitials counts across every instance of this screen in the
     * process, not per exam.
     */
    public static int interstitialShownCount;

    /**
     * Static flag that is true from onCreate until the student confirms leaving or the activity is
     * destroyed.
     */
    public static boolean examRunning;

    public String studentEmail, studentName,examId, managerImage , examName,
            examHours, examMinutes, remainingTimeText, quizTitle, pointTitle, pointNumber, quizNumber,
            quizType, rightAnswerTorF, rightAnswer, optionOne, optionTwo, optionThree, optionFour;
    public int loadedQuizCount, pointsScore;

    /**
     * saveCurrentAnswer replaces entries in this list whole rather than editing them in place.
     */
    public ArrayList<Question> questions;
    public ArrayList<QuizSpinnerItem> spinnerItems;
    /**
     * Maps spinner position p (from 1 up) to the question index held at p - 1, because position 0
     * is the placeholder.
     */
    public ArrayList<Integer> spinnerIndexes;
    public ArrayList<String> quizIds;
    public ArrayList<DetailRecord> pointRecords;
    public Double pointOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_inside_exam);

        // Keeps the display awake for the whole timed exam.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        examRunning=true;

        questions = new ArrayList<Question>();
        spinnerItems = new ArrayList<QuizSpinnerItem>();
        quizIds = new ArrayList<String>();

        // Placeholder at spinner position 0; onItemSelected ignores that position, which lets the
        // spinner be reset to it after each jump.
        spinnerItems.add(new QuizSpinnerItem("0 " + getString(R.string.specific_quiz)));
        disconnectedMessage = getString(R.string.DisConnected);
        firstPointMessage = getString(R.string.first_point_in_exam);
        lastPointMessage = getString(R.string.last_point_in_quiz);
        saveResultMessage = getString(R.string.save_res_and_exit);


        Intent intent = getIntent();
        examId = intent.getStringExtra("ExamIds");
        String hoursText = intent.getStringExtra("ExamHours");
        String minutesText = intent.getStringExtra("ExamMinutes");
        studentEmail = intent.getStringExtra("studentEmails");

        // For example, "1" and "30" give 90 minutes; parseInt throws on a missing or non-numeric
        // extra, so both extras must be integer strings.
        totalMinutes = Integer.parseInt(hoursText) *60 + Integer.parseInt(minutesText);

        messageText = findViewById(R.id.message_first_last);
        titleImage = findViewById(R.id.title_image);
        choiceImageOne = findViewById(R.id.choose_image1);
        choiceImageTwo = findViewById(R.id.choose_image2);
        choiceImageThree = findViewById(R.id.choose_image3);
        choiceImageFour = findViewById(R.id.choose_image4);
        quizSpinner = findViewById(R.id.go_to_quiz);
        quizSpinner.setOnItemSelectedListener(this);
        scrollView = findViewById(R.id.scroll_auto3);
        choiceLayout = findViewById(R.id.case_choose3);
        trueFalseLayout = findViewById(R.id.case_true_false3);
        trueRadio = findViewById(R.id.checked_true3);
        falseRadio = findViewById(R.id.checked_false3);
        pointTitleLayout = findViewById(R.id.point_title_linear3);
        buttonsLayout = findViewById(R.id.buttons_group2);
        quizTitleText = findViewById(R.id.quiz_title3);
        pointNumText = findViewById(R.id.quiz_point_num3);
        pointTitleText = findViewById(R.id.quiz_point_title3);
        hideLayout = findViewById(R.id.tohide1);
        timerText = findViewById(R.id.timers);
        startButton = findViewById(R.id.start_exam);
        choiceOneRadio = findViewById(R.id.checked_one_choose3);
        choiceTwoRadio = findViewById(R.id.checked_two_choose3);
        choiceThreeRadio = findViewById(R.id.checked_three_choose3);
        choiceFourRadio = findViewById(R.id.checked_four_choose3);
        trueFalseGroup = findViewById(R.id.radio_auto_true_false);
        choiceGroup = findViewById(R.id.radio_auto_select);
        finishButton = findViewById(R.id.finish);
        nextButton = findViewById(R.id.next3);
        previousButton = findViewById(R.id.previous3);


        // One document per student per exam under the student's chat list; it gets the same result
        // write as memberExamRef, second in order.
        chatExamRef = firestore.collection("ChatList")
                .document(studentEmail).collection("Exams").document(examId);

        CollectionReference myExams = firestore.collection("MyExams");

        // The member entry for this student in the exam; the result write goes here first.
        memberExamRef = myExams.document(examId)
                .collection("members").document(studentEmail);

        allQuizzesRef = myExams.document(examId).collection("AllQuizzes");


        // Each button's behaviour lives in a listener class that is given this activity as its
        // only argument.
        startButton.setOnClickListener(new StartExamClickListener(this));
        nextButton.setOnClickListener(new NextQuestionClickListener(this));
        previousButton.setOnClickListener(new PreviousQuestionClickListener(this));
        finishButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        // Must run before currentQuestionIndex changes, so the answer on screen is stored against
        // the question it was given for.
        saveCurrentAnswer();

        if (position != 0) {
            // Clears both groups so the old question's selection neither shows on the new one nor
            // gets saved against it on the next move.
            trueFalseGroup.clearCheck();
            choiceGroup.clearCheck();

            // For example, spinner position 3 reads the third entry of spinnerIndexes.
            currentQuestionIndex = spinnerIndexes.get(position-1);
            // The last-question check comes first, so with a single question (index 0 equals size
            // - 1) Next is disabled and Previous is enabled.
            if (currentQuestionIndex == questions.size() - 1) {
                nextButton.setEnabled(false);
                previousButton.setEnabled(true);
                messageText.setText(lastPointMessage);
                showToast(lastPointMessage);
            } else if (currentQuestionIndex == 0) {
                previousButton.setEnabled(false);
                nextButton.setEnabled(true);
                messageText.setText(firstPointMessage);
                showToast(firstPointMessage);
            } else {
                nextButton.setEnabled(true);
                previousButton.setEnabled(true);
            }
            showQuestionHeader(currentQuestionIndex);
            // The stored answer is a button tag: compared with two resource strings for true/false
            // questions and with "1" to "4" for choice questions.
            String answerKey = questions.get(currentQuestionIndex).userAnswer;
            if (questions.get(currentQuestionIndex).questionType.equals(getString(R.string.choose_true_false))) {
                trueFalseLayout.setVisibility(View.VISIBLE);
                choiceLayout.setVisibility(View.GONE);

                if (answerKey.equals(getString(R.string.do_not_translate_trues))) {
                    trueRadio.setChecked(true);
                }
                else if (answerKey.equals(getString(R.string.do_not_translate_falses))) {
                    falseRadio.setChecked(true);
                }

            } else if (questions.get(currentQuestionIndex).questionType.equals(getString(R.string.choose_correct_answer))) {
                // showQuestion switches to the choice layout and fills its texts and images before
                // the saved radio button is re-checked.
                showQuestion(currentQuestionIndex);
                // Any other value, such as an empty answer, leaves all four choices unchecked.
                switch (answerKey) {
                    case "1":
                        choiceOneRadio.setChecked(true);
                        break;
                    case "2":
                        choiceTwoRadio.setChecked(true);
                        break;
                    case "3":
                        choiceThreeRadio.setChecked(true);
                        break;
                    case "4":
                        choiceFourRadio.setChecked(true);
                        break;
                }
            }
        }
        // Returns to the placeholder so the same entry can be picked again; a callback for
        // position 0 only re-saves the current answer.
        quizSpinner.setSelection(0);
    }


    /**
     * Fills the shared header for the question at num: the title image when it has a URL, plus the
     * point number, the point title and the question type.
     */
    public final void showQuestionHeader(int num){
        // A null or empty URL hides the image; with a URL but a finishing or destroyed activity,
        // the image view's visibility is left as it was.
        if(questions.get(num).titleImageUrl != null && !questions.get(num).titleImageUrl.equals("")) {
            // Keeps Glide from starting a load bound to an activity that is finishing or already
            // destroyed.
            if (isActivityAlive(StudentInsideExam.this)) {
                titleImage.setVisibility(View.VISIBLE);
                titleImage.resetZoom();
                com.bumptech.glide.Glide.with(StudentInsideExam.this).load(questions.get(num).titleImageUrl).dontAnimate().into(titleImage);
            }
        }else titleImage.setVisibility(View.GONE);

        pointNumText.setText(questions.get(num).pointNum);
        pointTitleText.setText(questions.get(num).pointTitle);
        // The question type, not a quiz title, is what goes into quizTitleText.
        quizTitleText.setText(questions.get(num).questionType);
    }

    /**
     * Shows each of the four choice images by the same URL rule as the header image, then swaps
     * the true/false layout for the choice layout.
     */
    public final void showQuestion(final int num){
        if(questions.get(num).imageOneUrl != null && !questions.get(num).imageOneUrl.equals("")) {
            if (isActivityAlive(StudentInsideExam.this)) {
                choiceImageOne.setVisibility(View.VISIBLE);
                choiceImageOne.resetZoom();
                com.bumptech.glide.Glide.with(StudentInsideExam.this).load(questions.get(num).imageOneUrl).dontAnimate().into(choiceImageOne);
            }
        }else choiceImageOne.setVisibility(View.GONE);

        if(questions.get(num).imageTwoUrl != null && !questions.get(num).imageTwoUrl.equals("")) {
            if (isActivityAlive(StudentInsideExam.this)) {
                choiceImageTwo.setVisibility(View.VISIBLE);
                choiceImageTwo.resetZoom();
                com.bumptech.glide.Glide.with(StudentInsideExam.this).load(questions.get(num).imageTwoUrl).dontAnimate().into(choiceImageTwo);
            }
        }else choiceImageTwo.setVisibility(View.GONE);


        if(questions.get(num).imageThreeUrl != null && !questions.get(num).imageThreeUrl.equals("")) {
            if (isActivityAlive(StudentInsideExam.this)) {
                choiceImageThree.setVisibility(View.VISIBLE);
                choiceImageThree.resetZoom();
                com.bumptech.glide.Glide.with(StudentInsideExam.this).load(questions.get(num).imageThreeUrl).dontAnimate().into(choiceImageThree);
            }
        }else choiceImageThree.setVisibility(View.GONE);


        if(questions.get(num).imageFourUrl != null && !questions.get(num).imageFourUrl.equals("")) {
            if (isActivityAlive(StudentInsideExam.this)) {
                choiceImageFour.setVisibility(View.VISIBLE);
                choiceImageFour.resetZoom();
                com.bumptech.glide.Glide.with(StudentInsideExam.this).load(questions.get(num).imageFourUrl).dontAnimate().into(choiceImageFour);
            }
        }else choiceImageFour.setVisibility(View.GONE);



        trueFalseLayout.setVisibility(View.GONE);
        choiceLayout.setVisibility(View.VISIBLE);
        // The letter prefix is display text only; saveCurrentAnswer records the checked button's
        // tag, not its label.
        choiceOneRadio.setText(" .A. " + questions.get(num).choiceA);
        choiceTwoRadio.setText(" .B. " + questions.get(num).choiceB);
        choiceThreeRadio.setText(" .C. " + questions.get(num).choiceC);
        choiceFourRadio.setText(" .D. " + questions.get(num).choiceD);
    }

    /**
     * Stores the checked answer for currentQuestionIndex by rebuilding its Question with the
     * answer and the points earned. If neither group has a check, the entry is left as it was, so
     * an earlier saved answer survives.
     */
    public final void saveCurrentAnswer(){
        // Any exception, such as questions.get(-1) before a question is shown or a checked button
        // with no tag, is swallowed and leaves questions unchanged.
        try {
            // Clears the first/last-question notice as the student moves on.
            messageText.setText("");
            // RadioGroup returns -1 when no button in the group is checked.
            int choiceId = choiceGroup.getCheckedRadioButtonId();
            int trueFalseId = trueFalseGroup.getCheckedRadioButtonId();

            String pointNum = questions.get(currentQuestionIndex).pointNum;
            String pointTitle = questions.get(currentQuestionIndex).pointTitle;
            String imageUrl = questions.get(currentQuestionIndex).titleImageUrl;
            String choiceA = questions.get(currentQuestionIndex).choiceA;
            String choiceB = questions.get(currentQuestionIndex).choiceB;
            String choiceC = questions.get(currentQuestionIndex).choiceC;
            String choiceD = questions.get(currentQuestionIndex).choiceD;
            String correctChoice = questions.get(currentQuestionIndex).correctChoice;
            String studentAnswerChoice;
            String quizNumber = questions.get(currentQuestionIndex).quizNumber;
            String questionType = questions.get(currentQuestionIndex).questionType;
            String quizType = questions.get(currentQuestionIndex).quizType;
            double pointOrder = questions.get(currentQuestionIndex).pointOrder;
            String correctTrueFalse = questions.get(currentQuestionIndex).correctTrueFalse;
            String studentTrueFalse;
            int pointsScore = questions.get(currentQuestionIndex).pointsScore;
            // Side effect: the activity-wide currentQuizLoadIndex follows the question being
            // saved.
            currentQuizLoadIndex = questions.get(currentQuestionIndex).quizLoadIndex;

            // If both groups have a check, the choice group wins and the true/false check is
            // ignored.
            if (choiceId != -1) {
                RadioButton studentAnswer = findViewById(choiceId);
                String imageOneUrl = questions.get(currentQuestionIndex).imageOneUrl;
                String imageTwoUrl = questions.get(currentQuestionIndex).imageTwoUrl;
                String imageThreeUrl = questions.get(currentQuestionIndex).imageThreeUrl;
                String imageFourUrl = questions.get(currentQuestionIndex).imageFourUrl;

                // For example, with correctChoice "2" and pointsScore 5, tag "2" earns 5 points
                // and tag "3" earns 0.
                studentAnswerChoice = studentAnswer.getTag().toString();
                int earnedPoints = 0;
                if(correctChoice.equals(studentAnswerChoice)) earnedPoints = pointsScore;

                // Every field is copied from the old entry, so only the answer and earnedPoints
                // change.
                questions.set(currentQuestionIndex, new Question(pointNum, pointTitle,
                        choiceA, choiceB, choiceC, choiceD, correctChoice,quizNumber, questionType,
                        quizType,studentAnswerChoice,earnedPoints,correctTrueFalse,pointsScore,pointOrder,
                        currentQuizLoadIndex,imageUrl,imageOneUrl,imageTwoUrl,imageThreeUrl,imageFourUrl));

            } else if (trueFalseId != -1) {
                // Same rule as above: earnedPoints is pointsScore when the tag matches
                // correctTrueFalse, and 0 otherwise.
                RadioButton studentAnswer = findViewById(trueFalseId);
                studentTrueFalse = studentAnswer.getTag().toString();
                int earnedPoints = 0;
                if(correctTrueFalse.equals(studentTrueFalse)) earnedPoints = pointsScore;

                // True/false entries are rebuilt with the four choice image URLs set to empty
                // strings.
                questions.set(currentQuestionIndex, new Question(pointNum, pointTitle,
                        choiceA, choiceB, choiceC, choiceD, correctChoice,quizNumber, questionType,
                        quizType,studentTrueFalse,earnedPoints,correctTrueFalse,pointsScore,pointOrder,
                        currentQuizLoadIndex,imageUrl,"","","",""));
            }
        } catch (Exception e){

        }
    }


    @Override
    public void onBackPressed() {
        // Stores the answer still on screen so it counts toward the total.
        saveCurrentAnswer();

        // Reset first so repeated Back presses do not add onto an earlier sum; earned points of 5,
        // 0 and 3 give 8.
        totalResults = 0;
        for (int i = 0; i < questions.size(); i++) {
            totalResults += questions.get(i).earnedPoints;
        }

        // When time is up, the message line tells the student to save and, if offline, to
        // reconnect and then press again.
        if (elapsedMinutes == totalMinutes) messageText.setText(saveResultMessage + "\n"
                + disconnectedMessage + "\n" + getString(R.string.then_click));

        isConnected = connectionProbe.checkConnection(getBaseContext());
        if (!isConnected) {
            showToast(disconnectedMessage);
            // When time is up, this keeps the longer instruction set above instead of overwriting
            // it.
            if (elapsedMinutes != totalMinutes) messageText.setText(disconnectedMessage);
        }
        else{
            // super.onBackPressed is not called, so Back alone does not close the screen; the
            // dialog cannot be cancelled, so one of the two buttons has to be pressed.
            new AlertDialog.Builder(StudentInsideExam.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.save_your_answer)
                    .setMessage(R.string.save_res_and_exit)
                    .setPositiveButton(getString(R.string.yes), new ExitClickListener(this))
                    .setNegativeButton(getString(R.string.no), new StayClickListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Long toast centred on screen, built with the base context.
     */
    public final void showToast(String message){
        Toast toast = Toast.makeText(getBaseContext()  , message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * The cast throws ClassCastException for a context that is not an Activity; returns false once
     * the activity is finishing or destroyed.
     */
    public final boolean isActivityAlive(Context context) {
        Activity activity = (Activity) context;
        return !(activity.isDestroyed() || activity.isFinishing());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    @Override
    public void onDestroy() {
        // Cleared first, so the flag is false even if the ad cleanup below throws.
        examRunning=false;

        try{
            // Ads are not shown for these accounts
            if (!(studentEmail == null || studentEmail.equals("") || studentEmail.equals("first.tester@mail.example") || studentEmail.equals("second.tester@mail.example"))) {
                if (adView!=null) adView.destroy();
            }
        }
        catch (Exception e){}

        // Stops the ticker so no further CountdownTicker runs are posted after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPause() {
        try{
            // Uses the same account check as onDestroy; for excluded accounts adView is never
            // assigned.
            if (!(studentEmail == null || studentEmail.equals("") || studentEmail.equals("first.tester@mail.example") || studentEmail.equals("second.tester@mail.example"))) {
                if (adView!=null) adView.pause();
            }
        }
        catch (Exception e){}
        super.onPause();
    }



    @Override
    public void onResume() {
        super.onResume();
        try {
            // Ads are loaded only once and never for the listed accounts
            if (adRequested
                    || (studentEmail == null || studentEmail.equals("") || studentEmail.equals("first.tester@mail.example") || studentEmail.equals("second.tester@mail.example")))
            {
                // For excluded accounts adView stays null, so nothing is resumed.
                if (adView != null) adView.resume();
            }

            else {
                // The completion callback is empty; the loads below do not wait for initialization
                // to finish.
                com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
                    }
                });


                adView = findViewById(R.id.ad_view5);
                disableAdText = findViewById(R.id.disable_ad_text_view);
                // Set before loading, so a later resume takes the resume-only branch even if a
                // step below throws.
                adRequested = true;
                com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                com.google.android.gms.ads.AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);

                // The text stays hidden until the banner is clicked or closed.
                disableAdText.setVisibility(View.GONE);
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClicked() {
                        disableAdText.setVisibility(View.VISIBLE);
                        adView.resume();
                    }

                    @Override
                    public void onAdClosed() {
                        disableAdText.setVisibility(View.VISIBLE);
                        adView.resume();
                    }
                });

                adView.resume();

                com.google.android.gms.ads.AdRequest.Builder interstitialBuilder = new com.google.android.gms.ads.AdRequest.Builder();
                com.google.android.gms.ads.AdRequest interstitialRequest = interstitialBuilder.build();

                // The interstitial is requested once per activity instance; AdLoadCallback stores
                // it, and ExitClickListener shows it.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(StudentInsideExam.this, "ca-app-pub-0000000000000000/0000000000",
                        interstitialRequest, new AdLoadCallback(this));
            }
        }catch (Exception e){}
    }

    /**
     * Yes on save_your_answer: shows the upload dialog and the interstitial (at most twice), then
     * writes passedDates and TotalResults to the member document.
     */
    public static class ExitClickListener implements DialogInterface.OnClickListener {
        /**
         * The activity whose totalResults and document references the writes use.
         */
        public final StudentInsideExam owner;

        public ExitClickListener(StudentInsideExam owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cannot be dismissed by the student while the two writes run.
            ProgressDialog uploadDialog = new ProgressDialog(owner);
            uploadDialog.setMessage(owner.getString(R.string.uploading));
            uploadDialog.setCancelable(false);
            uploadDialog.show();
            // Cleared as soon as the student confirms, before either write has finished.
            examRunning=false;
            // Shown only if one has loaded; for example, a third confirmed exit in the same
            // process shows none.
            if (owner.interstitialAd != null && interstitialShownCount < 2) {
                owner.interstitialAd.show(owner);
                interstitialShownCount++;
            }
            // totalResults was summed in onBackPressed before the dialog opened, and the timestamp
            // comes from the server, not the device. Only success is chained, so the chat-list
            // write starts only after this one succeeds.
            owner.memberExamRef.update("passedDates", FieldValue.serverTimestamp(), "TotalResults", owner.totalResults).addOnSuccessListener(new ExitConfirmListener(this, uploadDialog));
        }

        /**
         * After the member write: the same write on the student's exam document, then
         * ExitExamSuccessListener closes the dialog and leaves.
         */
        public static class ExitConfirmListener implements OnSuccessListener<Void> {
            public final ExitClickListener outerRef;
            /**
             * Kept so the end of the chain can close the upload dialog.
             */
            public final ProgressDialog dialog;

            public ExitConfirmListener(ExitClickListener outerRef, ProgressDialog dialog) {
                this.outerRef = outerRef;
                this.dialog = dialog;
            }

            @Override
            public void onSuccess(Void aVoid) {
                StudentInsideExam owner = outerRef.owner;
                // Passes this listener on so the next step can reach both the dialog and the
                // owning activity.
                owner.chatExamRef.update("passedDates", FieldValue.serverTimestamp(),"TotalResults", owner.totalResults).addOnSuccessListener(new ExitExamSuccessListener(this));
            }
        }
    }

    /**
     * No on save_your_answer: the same two writes, and the student stays on the screen.
     */
    public static class StayClickListener implements DialogInterface.OnClickListener {
        public final StudentInsideExam owner;

        public StayClickListener(StudentInsideExam owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Writes the same two fields in the same order, with no dialog and examRunning left
            // untouched, so the exam goes on.
            owner.memberExamRef.update("passedDates", FieldValue.serverTimestamp(),"TotalResults", owner.totalResults).addOnSuccessListener(new StayWriteListener(this));
        }

        public static class StayWriteListener implements OnSuccessListener<Void> {
            public final StayClickListener outerRef;

            public StayWriteListener(StayClickListener outerRef) {
                this.outerRef = outerRef;
            }

            @Override
            public void onSuccess(Void aVoid) {
                StudentInsideExam owner = outerRef.owner;
                // The second write's success is handled by NoOpVoidListener.
                owner.chatExamRef.update("passedDates", FieldValue.serverTimestamp(),"TotalResults", owner.totalResults).addOnSuccessListener(new NoOpVoidListener(this));
            }
        }
    }

    /**
     * Keeps a loaded interstitial on the activity; a failed load leaves it null.
     */
    public static class AdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
        public final StudentInsideExam outer;

        public AdLoadCallback(StudentInsideExam outer) {
            this.outer = outer;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Left null so ExitClickListener's null check skips showing an interstitial.
            outer.interstitialAd = null;
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedAd) {
            outer.interstitialAd = loadedAd;
            // SaveCallback is given this load callback and receives the ad's full-screen content
            // events.
            outer.interstitialAd.setFullScreenContentCallback(new SaveCallback(this));
        }
    }
}
