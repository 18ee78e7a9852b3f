/*
 * Walks a teacher through building an exam in three screens driven by stepState: step 1 reads the
 * exam name and duration and creates the exam id and a share link, step 2 picks the quiz kind,
 * title and per-point score, and step 3 saves one point at a time. Points are written to Firestore
 * under MyExams/<examId>/AllQuizzes/<quiz number>/AllPoints/<point number>, and the quiz document
 * is written along with the first point of each quiz. Images for the point title and the four
 * choices go through a permission check, the system picker, a 1024 KB size check and a Firebase
 * Storage upload whose results go to helper listeners. The counters quizCount, pointCount and
 * pointIncrement, the image URL fields and canProceed are shared by every handler, so
 * updateViewsForState must run after each step change to make the layouts match. Banner and
 * interstitial ads load on resume, except for an empty email or two listed accounts, and are
 * paused or destroyed with the activity.
 */
package com.bravovel.learningway.Exams;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import app.auth.ConnectionProbe;
import app.exam.ui.SaveFailureListener;
import app.exam.ui.ErrorToastListener;
import app.exam.ui.NoOpFailureListener;
import app.exam.ui.CreateExamInterstitialCallback;
import app.exam.ui.ResultUnwrapper;
import app.exam.ui.ShareLinkListener;
import app.exam.ui.StoragePermissionListener;
import app.exam.ui.CreateExamSuccessListener;
import app.exam.ui.UploadResultHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Also acts as the item listener of both quiz title spinners; every other callback is an anonymous
 * class or one of the helper listeners that receive this activity.
 */
public class CreateExamActivity  extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Asked before every network step; a false result stops the step with the disconnected message
     * instead of queuing the write.
     */
    public ConnectionProbe connectionChecker = new ConnectionProbe();
    /**
     * The activity itself, kept as a field so anonymous listeners and the static helpers can build
     * dialogs and reach the content resolver through main.context.
     */
    public Context context = this;

    public String disconnectedMsg;
    /**
     * Used both as the request code for the picker result and in the permission result check, so
     * both callbacks test this one value.
     */
    public static final int PICK_IMAGE_REQUEST = 1;

    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Root collection for exam documents; saveExit writes MyExams/<examId>, and point writes build
     * the same path again from firestore.
     */
    public CollectionReference examsRef;
    /**
     * Used only to mint a fresh exam id in step 1, under ChatList/<userEmail>/Exams.
     */
    public CollectionReference chatListRef;
    /**
     * Storage folder quizImages/<userId>/<examId>; it is assigned only when the exam id is
     * generated, so uploads depend on step 1 having run first.
     */
    public StorageReference storageRef;
    public Uri selectedImageUri;

    public TextView infoTextView;
    /**
     * Collects validation messages for infoTextView; step 1 clears it at the start of each Next
     * press and readExamFields appends to it.
     */
    public String infoMessage = "";

    public EditText manualTitleInput;

    public TextView examTitleView;
    public TextView examQuizTitleView;
    public TextView pointNumView;
    public TextView quizNumView;
    public LinearLayout scrollOneLayout;
    public LinearLayout scrollTwoLayout;
    public ScrollView autoScroll;
    public ScrollView mixedScroll;
    public LinearLayout pointTitleLayout;
    public LinearLayout spinner1Layout;
    public LinearLayout spinner2Layout;
    // add in quiz type
    public LinearLayout manualLayout;


    public Button nextButton;
    public Button newPointButton;
    public Button newQuizButton;
    public Button saveExitButton;

    public RadioGroup quizTypeGroup;
    /**
     * Tag of the checked quiz-type radio button, compared against "manual", "auto" and "mixed" by
     * the Next handler, NewPoint and updateViewsForState.
     */
    public String quizType;


    public RadioButton manualQuizRadio;
    public RadioButton autoQuizRadio;
    public RadioButton mixedQuizRadio;

    // add in choose case
    public LinearLayout caseChooseLayout;
    public CheckBox choiceOneCheck;
    public CheckBox choiceTwoCheck;
    public CheckBox choiceThreeCheck;
    public CheckBox choiceFourCheck;

    public EditText choiceOneInput;
    public EditText choiceTwoInput;
    public EditText choiceThreeInput;
    public EditText choiceFourInput;
    public String optionFourText;
    /**
     * Index "1" to "4" of the correct choice as NewPoint saves it; the fourth checkbox listener
     * also stores the option text here, and NewPoint then replaces it.
     */
    public String rightAnswerChoice;

    // add in true false case
    public LinearLayout caseTrueFalseLayout;
    public RadioButton checkedTrueRadio;
    public RadioButton checkedFalseRadio;

    public RadioButton checkedTrueMixedRadio;
    public RadioButton checkedFalseMixedRadio;

    public RadioGroup trueFalseAutoGroup;


    /**
     * Last item picked in a quiz title spinner; an empty value or the "Select:" placeholder is
     * refused in step 2.
     */
    public String selectedSpinnerItem;
    public String pointNumberText="";
    /**
     * "true" or "false" as saved with true/false points; it keeps its last value from one point to
     * the next.
     */
    public String rightAnswerTorF="";
    /**
     * Display form " ( n )" of quizCount for quizNumView; NewPoint declares a local of the same
     * name holding the plain number for the Firestore path.
     */
    public String quizCountText="";

    /**
     * Current quiz number, starting at 0; saveExit sets it to 1, and NewQuiz raises it only when
     * the current quiz already holds a point.
     */
    public int quizCount = 0;

    public String userEmail;
    public String userImage;
    public String username;
    public String userId;

    // the exam info
    public String examName;
    public String examHoursText;
    public String examMinutesText ;
    public EditText examHoursInput;
    public EditText examMinutesInput;
    public TextInputEditText examNameInput;
    public EditText quizPointTitleInput;
    // the point info
    public int pointsScore;
    /**
     * Parsed by readExamFields; the accepted range is 0 to 4 hours and 0 to 59 minutes, with at
     * least 5 minutes when hours is 0.
     */
    public int hours;
    public int minutes;
    public String quizTitle;
    /**
     * Number the next point will get within the current quiz; step 2 and NewQuiz reset it to 1, so
     * a value above 1 means at least one point was saved.
     */
    public int pointCount = 0;
    /**
     * Read after validation to decide whether a step may advance; showToast always clears it, so
     * any toast shown during a step also stops that step.
     */
    public boolean canProceed =true;
    public EditText pointScoreInput;
    public String pointScoreTooMuchMsg;
    public String checkAnswerMsg;
    public String fillRequiredMsg;
    public String emptyQuizMsg;
    public String[] spinnerItems1;
    public String[] spinnerItems2;
    public Spinner quizTypeOneSpinner;
    public Spinner quizTypeTwoSpinner;
    /**
     * "0" means no exam id yet; step 1 replaces it with a generated id, and later passes through
     * step 1 take the update path.
     */
    public String examId ="0";
    public String uploadedImageUrl="";
    /**
     * Short share link of the exam; saveExit does nothing while it is null, and step 1 shows the
     * disconnected message in that case.
     */
    public String shortLink;

    /**
     * 1 is exam name and duration, 2 is quiz type, title and score, 3 is entering points;
     * updateViewsForState maps each value to its layouts.
     */
    public int stepState= 1;
    /**
     * Tells saveExit whether to write the full exam document or only update name and duration.
     */
    public boolean examSaved = false;

    /**
     * Fraction added to the quiz number to order points: 0.0001 for point 1, growing by 0.0001 per
     * saved point.
     */
    public double pointIncrement=0d;

    // image link url
    public String imageTitleUrl ="";
    /**
     * Download URLs of the current point's choice images, like imageTitleUrl above: an empty
     * string means nothing was uploaded, and a non-empty value makes the matching select button
     * ask before replacing it.
     */
    public String imageUrlChoice1 ="";
    public String imageUrlChoice2 ="";
    public String imageUrlChoice3 ="";
    public String imageUrlChoice4 ="";

    // for image uploading
    public String selectedImageTarget;
    public TextView selectedImageTitleText;
    public Button selectTitleButton;
    public Button selectImage1Button;
    public Button selectImage2Button;
    public Button selectImage3Button;
    public Button selectImage4Button;
    public TextView selectedImage1Text;
    public TextView selectedImage2Text;
    public TextView selectedImage3Text;
    public TextView selectedImage4Text;

    public boolean isConnected;
    /**
     * Shown when an upload cannot start because the device is offline.
     */
    public String uploadErrorMsg;
    // ads variables
    public AdView adView;
    public TextView disableAdTextView;

    public InterstitialAd interstitialAd;
    private static final String INTERSTITIAL_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" ;
    /**
     * Static, so the count of exit interstitials is shared by every instance of this activity in
     * the process; the exit dialog shows one only while the count is below 2.
     */
    public static int adShowCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, and every view must be found
        // before setupSpinners, updateViewsForState and setupClickListeners use it.
        setContentView(R.layout.exam_create_main_activity);

        //all initialisation
        spinnerItems1= new String[]{
                "Select:",
                getString(R.string.choose_true_false),
                getString(R.string.choose_correct_answer),

        };
        // add in auto creation mode
        spinnerItems2= new String[]{
                "Select:",
                "Choose True or False and explain why?",
        };

        // Messages are resolved once here and reused by showToast calls and the validators.
        checkAnswerMsg = getString(R.string.check_correct_answer);
        fillRequiredMsg = getString(R.string.fill_require_data);
        disconnectedMsg = getString(R.string.DisConnected);
        emptyQuizMsg= getString(R.string.empty_quiz);
        pointScoreTooMuchMsg = getString(R.string.point_Score_too_much);
        pointScoreInput = findViewById(R.id.point_score);
        infoTextView = findViewById(R.id.my_info);

        // Collection handles only; nothing is read or written until the Next button is pressed.
        examsRef = firestore.collection("MyExams");
        chatListRef = firestore.collection("ChatList");

        // Initialize the RadioGroup
        trueFalseAutoGroup = findViewById(R.id.radio_true_false_auto_create);
        caseChooseLayout = findViewById(R.id.case_choose);
        caseTrueFalseLayout = findViewById(R.id.case_true_false);
        scrollOneLayout = findViewById(R.id.scroll_one);
        scrollTwoLayout = findViewById(R.id.scroll_two);
        autoScroll = findViewById(R.id.scroll_auto);
        mixedScroll = findViewById(R.id.scroll_mixed);
        pointTitleLayout = findViewById(R.id.point_title_linear);
        spinner1Layout = findViewById(R.id.linear_spinner1);
        spinner2Layout = findViewById(R.id.linear_spinner2);
        manualLayout = findViewById(R.id.linear_manual);
        // add in choose case
        choiceOneCheck = findViewById(R.id.checked_one_choose);
        choiceTwoCheck = findViewById(R.id.checked_two_choose);
        choiceThreeCheck = findViewById(R.id.checked_three_choose);
        examTitleView = findViewById(R.id.exam_title);
        examQuizTitleView = findViewById(R.id.exam_and_quiz_title);
        pointNumView = findViewById(R.id.quiz_point_num);
        quizNumView = findViewById(R.id.quiz_num);
        selectedImageTitleText = findViewById(R.id.txt_img_title_selected);
        selectTitleButton = findViewById(R.id.btn_img_title_select);
        selectImage1Button = findViewById(R.id.btn_img_select1);
        selectImage2Button = findViewById(R.id.btn_img_select2);
        selectImage3Button = findViewById(R.id.btn_img_select3);
        selectImage4Button = findViewById(R.id.btn_img_select4);

        selectedImage1Text = findViewById(R.id.txt__img_selected1);
        selectedImage2Text = findViewById(R.id.txt__img_selected2);
        selectedImage3Text = findViewById(R.id.txt__img_selected3);
        selectedImage4Text = findViewById(R.id.txt__img_selected4);

        // buttons
        newPointButton = findViewById(R.id.new_point);
        newQuizButton = findViewById(R.id.new_quiz);

        nextButton = findViewById(R.id.next);
        saveExitButton = findViewById(R.id.save_exit);
        // add in choose case

        choiceFourCheck = findViewById(R.id.checked_four_choose);

        // add in true false case
        checkedTrueRadio = findViewById(R.id.checked_true);
        checkedFalseRadio = findViewById(R.id.checked_false);
        checkedTrueMixedRadio = findViewById(R.id.checked_true_mixed);
        checkedFalseMixedRadio = findViewById(R.id.checked_false_mixed);

        // Set listener to handle the selection event
        quizTypeOneSpinner = findViewById(R.id.quiz_type_one);
        quizTypeTwoSpinner = findViewById(R.id.quiz_type_two);

        // Both spinners share this activity's onItemSelected, and it is attached before
        // setupSpinners gives them adapters.
        quizTypeOneSpinner.setOnItemSelectedListener(this);
        quizTypeTwoSpinner.setOnItemSelectedListener(this);
        manualTitleInput = findViewById(R.id.edt_title_manual);

        manualQuizRadio = findViewById(R.id.manual_quiz);
        autoQuizRadio = findViewById(R.id.auto_quiz);
        mixedQuizRadio = findViewById(R.id.mixed_quiz);

        // add in choose case
        choiceOneInput = findViewById(R.id.txt_choose1);
        choiceTwoInput = findViewById(R.id.txt_choose2);
        choiceThreeInput = findViewById(R.id.txt_choose3);
        choiceFourInput = findViewById(R.id.txt_choose4);
        // shared preferences
        SharedPreferences sharedPreferencesCreateExam = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // User identity read from PREFS, each defaulting to an empty string; userEmail later
        // becomes a document id under ChatList and decides whether ads load.
        userEmail = sharedPreferencesCreateExam.getString("UserEmail", "");
        userImage= sharedPreferencesCreateExam.getString("Userimg","");
        username= sharedPreferencesCreateExam.getString("Username","");
        userId =sharedPreferencesCreateExam.getString("UserID","");

        // exam info
        examHoursInput = findViewById(R.id.exam_hours);
        examMinutesInput = findViewById(R.id.exam_minutes);
        examNameInput = findViewById(R.id.edt_exm_name);

        // point title;
        quizPointTitleInput = findViewById(R.id.quiz_point_title);

        // informed message
        infoTextView=findViewById(R.id.my_info);

        // Starts with the duration hint in red before any validation has run.
        infoTextView.setTextColor(getResources().getColor(R.color.my_red));
        infoTextView.setText(R.string.exam_time_mean);

        setupSpinners();

        quizTypeGroup = findViewById(R.id.quiz_type);

        // stepState is still 1 here, so this only shows the exam-info layout and the Next button.
        updateViewsForState();


        setupClickListeners();




    }

    /**
     * Attaches listeners to the five image buttons, the Next button, the four answer checkboxes
     * and the three quiz-type radios; it must run after onCreate has found every view.
     */
    public final void setupClickListeners() {



        selectImage1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before any dialog, so the slot is set whichever path the pick takes; it
                // is cleared after each saved point and when step 2 opens.
                selectedImageTarget = "select1";

                // A non-empty URL means this choice already has an upload, so replacing it asks
                // first.
                if(!imageUrlChoice1.equals("")){
                    final AlertDialog.Builder warningMsg = new AlertDialog.Builder(context);
                    warningMsg.setTitle(R.string.already_uploaded);
                    warningMsg.setMessage(R.string.already_uploaded_msg);
                    warningMsg.setPositiveButton(R.string.yes, (dialog, which) -> {
                        // Starts fetching the download URL of the existing upload for
                        // CreateExamSuccessListener; the permission check and picker go ahead at
                        // once without waiting for that fetch.
                        loadStorageReference(CreateExamActivity.this, imageUrlChoice1);
                        checkStoragePermission(CreateExamActivity.this);



                    });
                    // No only closes the dialog and keeps the old upload.
                    warningMsg.setNegativeButton(android.R.string.no, null);

                    warningMsg.setIcon(android.R.drawable.ic_dialog_alert);
                    warningMsg.show();




                }else {
                    // No earlier upload, so go straight to the permission check and picker.
                    checkStoragePermission(CreateExamActivity.this);

                }



            }
        });

        selectImage2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the first choice button, for slot two and imageUrlChoice2.
                selectedImageTarget = "select2";
                if(!imageUrlChoice2.equals("")){
                    final AlertDialog.Builder warningMsg = new AlertDialog.Builder(context);
                    warningMsg.setTitle(R.string.already_uploaded);
                    warningMsg.setMessage(R.string.already_uploaded_msg);
                    warningMsg.setPositiveButton(R.string.yes, (dialog, which) -> {
                        loadStorageReference(CreateExamActivity.this, imageUrlChoice2);
                        checkStoragePermission(CreateExamActivity.this);



                    });
                    warningMsg.setNegativeButton(android.R.string.no, null);

                    warningMsg.setIcon(android.R.drawable.ic_dialog_alert);
                    warningMsg.show();




                }else {
                    checkStoragePermission(CreateExamActivity.this);

                }
            }
        });

        selectImage3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow for slot three and imageUrlChoice3.
                selectedImageTarget = "select3";
                if(!imageUrlChoice3.equals("")){
                    final AlertDialog.Builder warningMsg = new AlertDialog.Builder(context);
                    warningMsg.setTitle(R.string.already_uploaded);
                    warningMsg.setMessage(R.string.already_uploaded_msg);
                    warningMsg.setPositiveButton(R.string.yes, (dialog, which) -> {
                        loadStorageReference(CreateExamActivity.this, imageUrlChoice3);
                        checkStoragePermission(CreateExamActivity.this);



                    });
                    warningMsg.setNegativeButton(android.R.string.no, null);

                    warningMsg.setIcon(android.R.drawable.ic_dialog_alert);
                    warningMsg.show();




                }else {
                    checkStoragePermission(CreateExamActivity.this);

                }
            }
        });

        selectImage4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow for slot four and imageUrlChoice4.
                selectedImageTarget = "select4";
                if(!imageUrlChoice4.equals("")){
                    final AlertDialog.Builder warningMsg = new AlertDialog.Builder(context);
                    warningMsg.setTitle(R.string.already_uploaded);
                    warningMsg.setMessage(R.string.already_uploaded_msg);
                    warningMsg.setPositiveButton(R.string.yes, (dialog, which) -> {
                        loadStorageReference(CreateExamActivity.this, imageUrlChoice4);
                        checkStoragePermission(CreateExamActivity.this);



                    });
                    warningMsg.setNegativeButton(android.R.string.no, null);

                    warningMsg.setIcon(android.R.drawable.ic_dialog_alert);
                    warningMsg.show();




                }else {
                    checkStoragePermission(CreateExamActivity.this);

                }
            }
        });

        selectTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow for the point title image, tracked in imageTitleUrl.
                selectedImageTarget= "selectTitle";
                if(!imageTitleUrl.equals("")){
                    final AlertDialog.Builder warningMsg = new AlertDialog.Builder(context);
                    warningMsg.setTitle(R.string.already_uploaded);
                    warningMsg.setMessage(R.string.already_uploaded_msg);
                    warningMsg.setPositiveButton(R.string.yes, (dialog, which) -> {
                        loadStorageReference(CreateExamActivity.this, imageTitleUrl);
                        checkStoragePermission(CreateExamActivity.this);



                    });
                    warningMsg.setNegativeButton(android.R.string.no, null);

                    warningMsg.setIcon(android.R.drawable.ic_dialog_alert);
                    warningMsg.show();




                }else {
                    checkStoragePermission(CreateExamActivity.this);

                }
            }
        });

        // Runs the current step: step 1 validates and creates or updates the exam, and step 2
        // validates quiz type, title and score and moves to step 3.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Passes 1, 2 and 3 run in order within one click: pass 1 disables the button with
                // a processing label, pass 2 does the step's work, pass 3 restores the label and
                // enables it; pass 0 does nothing.
                for (int i = 0; i <=3 ; i++) {

                    if(i==1)
                    {
                        nextButton.setText(R.string.proccessing_temp);
                        nextButton.setEnabled(false);
                    }else if(i==2)
                    {
                        infoTextView.setText("");
                        infoMessage = "";
                        // Checked on every press, since connectivity can change between steps.
                        isConnected = connectionChecker.checkConnection(getBaseContext());
                        if (!isConnected){

                            infoMessage = infoMessage + disconnectedMsg + "\n";
                            infoTextView.setText(infoMessage);


                            // Even offline the fields are validated, so their messages appear
                            // under the disconnected line.
                            readExamFields();

                        }
                        else {
                            if(stepState ==1){
                                // Exam variables
                                nextButton.setEnabled(true);
                                // Sets hours, minutes, examName and canProceed, and appends any
                                // duration or name message to infoMessage.
                                readExamFields();
                                if(canProceed){
                                    // Repeats the ranges readExamFields already applies to
                                    // canProceed; for example 5 hours fails here and shows the
                                    // too-long message.
                                    boolean quantityCheck = hours >= 0 && hours <=4;
                                    if (quantityCheck){

                                        quantityCheck = minutes >=0 && minutes <=59;
                                        if (quantityCheck){

                                            infoMessage = "";
                                            infoTextView.setText(infoMessage);
                                            // Initial exam fields: the student fields start empty
                                            // and both timestamps are filled in by the server.
                                            Map<String, Object> examData = new HashMap<>();
                                            examData.put("isManager","true");
                                            examData.put("managerEmail",userEmail);
                                            examData.put("managerNamess",username);
                                            examData.put("managerImagess",userImage);
                                            examData.put("ExamNameTexts", examName);
                                            examData.put("ExamHours", examHoursText);
                                            examData.put("ExamMinutes", examMinutesText);
                                            examData.put("joinedDates",FieldValue.serverTimestamp());

                                            examData.put("extra1s","");
                                            examData.put("extra2s","");

                                            examData.put("studentNames","");
                                            examData.put("studentEmails","");
                                            examData.put("passedDates",FieldValue.serverTimestamp());
                                            examData.put("TotalResults", 0);
                                            examData.put("studentImages","");
                                            examData.put("opened", "false");
                                            // The first pass creates the exam; a pass with an id
                                            // already set marks examSaved so saveExit only updates
                                            // name and duration, and that path needs the short
                                            // link to exist.
                                            if(examId.equals("0")) {

                                                // document() with no argument makes a new random id
                                                // on the device without a network call, so examId
                                                // and storageRef are ready before any write.
                                                DocumentReference newExamRef= chatListRef
                                                        .document(userEmail)
                                                        .collection("Exams")
                                                        .document();

                                                examId = newExamRef.getId();
                                                // Every image of this exam is uploaded under this
                                                // folder, so no upload has a target before this line
                                                // runs.
                                                storageRef = FirebaseStorage.getInstance().getReference("quizImages/"+userId+"/"+examId);

                                                // The map carries the id before ShareLinkListener
                                                // receives it with the new document reference.
                                                examData.put("ExamIds",examId);

                                                // The short link is built asynchronously; the
                                                // listener is registered against this activity, so
                                                // it is dropped if the activity stops first, and it
                                                // receives the exam map and reference.
                                                FirebaseDynamicLinks firebaseDynamicLinks = FirebaseDynamicLinks.getInstance();
                                                // Build the short dynamic link for the new exam
                                                firebaseDynamicLinks.createDynamicLink()
                                                        .setLongLink(Uri.parse("https://links.example/?link=https://pages.example/p/blog-page.html/E/"+examId+"&"+      "apn=com.bravovel.learningway"))
                                                        .buildShortDynamicLink()
                                                        .addOnCompleteListener(CreateExamActivity.this,
                                                                new ShareLinkListener(CreateExamActivity.this, examData, newExamRef));
                                            }else {

                                                // updating name and duration first.
                                                examSaved = true;

                                                // save exam fields including short link and exam id
                                                if(shortLink !=null)
                                                    saveExit();
                                                else
                                                    showToast(disconnectedMsg);

                                            }
                                        }
                                        else {
                                            // Minutes outside 0 to 59; readExamFields has already
                                            // cleared canProceed for the same input.
                                            infoMessage =infoMessage + getString(R.string.too_much_exam)
                                                    + "\n" + getString(R.string.exam_duration_what) + "\n";

                                            infoTextView.setText(infoMessage);
                                        }
                                    }
                                    else {
                                        // Hours outside 0 to 4.
                                        infoMessage =infoMessage + getString(R.string.too_much_exam)
                                                + "\n" + getString(R.string.exam_duration_what) + "\n";
                                        infoTextView.setText(infoMessage);

                                    }
                                }
                                else{
                                    // showToast also clears canProceed, so the step stays at 1.
                                    showToast(fillRequiredMsg);

                                }
                            }
                            else if(stepState ==2){
                                // Find the selected radio button
                                int selectedQuizTypeId = quizTypeGroup.getCheckedRadioButtonId();
                                // An empty or non-numeric score makes parseInt throw, which lands
                                // in the catch below with the fill-required toast; for example ""
                                // throws, while "0" reaches the zero check.
                                try {
                                    String pointScoreText = pointScoreInput.getText().toString();
                                    pointsScore = Integer.parseInt(pointScoreText);
                                    // Non-zero scores up to 50 pass; 51 gives the too-much toast
                                    // and 0 the fill-required one.
                                    if(pointsScore == 0 || pointScoreText.equals("") || pointsScore > 50){
                                        if(pointsScore >50){

                                            showToast(pointScoreTooMuchMsg);
                                        }else {

                                            showToast(fillRequiredMsg);
                                        }
                                    }
                                    else {
                                        // Make sure an item is selected
                                        if (selectedQuizTypeId != -1) {
                                            // getCheckedRadioButtonId returned a real id, and the
                                            // button's tag names the quiz type.
                                            RadioButton selectedRadioButton = findViewById(selectedQuizTypeId);

                                            // Get the tag of the selected radio button
                                            quizType = selectedRadioButton.getTag().toString();
                                            // Auto and mixed titles come from a spinner, whose
                                            // "Select:" placeholder counts as no choice.
                                            if(quizType.equals("auto") ||  quizType.equals("mixed")) {
                                                if(selectedSpinnerItem.equals("") ||  selectedSpinnerItem.equals( "Select:")){
                                                    showToast(fillRequiredMsg);
                                                }else {
                                                    quizTitle = selectedSpinnerItem;
                                                    canProceed = true;

                                                }

                                            }
                                            else if(quizType.equals("manual")) {
                                                // Manual quizzes take a typed title instead of a
                                                // spinner item.
                                                try {
                                                    String manualTitle = manualTitleInput.getText().toString();
                                                    if(manualTitle.equals("") || manualTitle.equals( "Select:")){
                                                        showToast(fillRequiredMsg);

                                                    }else {
                                                        quizTitle = manualTitle;
                                                        canProceed =true;


                                                    }
                                                }
                                                catch (Exception e){
                                                    showToast(fillRequiredMsg);

                                                }

                                            }

                                        }
                                    }
                                }
                                catch (Exception e){

                                    showToast(fillRequiredMsg);

                                }

                                // canProceed is false after any toast above, so only a passing
                                // title check reaches step 3, starting at point 1 of the current
                                // quiz.
                                if(canProceed){
                                    pointCount = 1;
                                    pointIncrement =0.0001;
                                    stepState = 3;
                                    // For example quizCount 1 shows " ( 1 )".
                                    quizCountText = " ( " +quizCount + " )";
                                    quizNumView.setText(quizCountText);
                                    // In step 3 points are saved with NewPoint, NewQuiz and the
                                    // save-exit button instead of Next.
                                    nextButton.setVisibility(View.GONE);

                                    updateViewsForState();
                                }

                            }
                        }

                    }
                    else if(i==3)
                    {
                        // Pass 3 restores the button whatever pass 2 did.
                        nextButton.setText(R.string.first_next);
                        nextButton.setEnabled(true);
                    }


                }

            }
        });

        // Clears the other three boxes so only this answer is marked, and records the fourth
        // option's text, which NewPoint later replaces with "4".
        choiceFourCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                optionFourText = choiceFourInput.getText().toString();
                choiceTwoCheck.setChecked(false);
                choiceThreeCheck.setChecked(false);
                choiceOneCheck.setChecked(false);
                rightAnswerChoice = optionFourText;


            }
        });

// Add click listener to choiceOneCheckBox
        choiceOneCheck.setOnClickListener(new View.OnClickListener() {
            // Clicking any box clears the other three, so the four behave as a single choice.
            @Override
            public void onClick(View view) {
                choiceTwoCheck.setChecked(false);
                choiceThreeCheck.setChecked(false);
                choiceFourCheck.setChecked(false);
            }
        });

// Add click listener to choiceTwoCheckBox
        choiceTwoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceThreeCheck.setChecked(false);
                choiceOneCheck.setChecked(false);
                choiceFourCheck.setChecked(false);
            }
        });

// Add click listener to choiceThreeCheckBox
        choiceThreeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceOneCheck.setChecked(false);
                choiceTwoCheck.setChecked(false);
                choiceFourCheck.setChecked(false);
            }
        });


        // Manual quizzes show the typed title field and hide both spinners.
        manualQuizRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner2Layout.setVisibility(View.GONE);
                spinner1Layout.setVisibility(View.GONE);
                manualLayout.setVisibility(View.VISIBLE);


            }
        });

        // Auto shows the first spinner and clears any typed manual title.
        autoQuizRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manualTitleInput.setText("");
                spinner2Layout.setVisibility(View.GONE);
                spinner1Layout.setVisibility(View.VISIBLE);
                manualLayout.setVisibility(View.GONE);

            }
        });

        // Mixed shows the second spinner and clears any typed manual title.
        mixedQuizRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manualTitleInput.setText("");
                spinner2Layout.setVisibility(View.VISIBLE);
                spinner1Layout.setVisibility(View.GONE);
                manualLayout.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Opens the picker when read permission is held; otherwise on Android 6 and later shows a
     * non-cancelable explanation whose OK button goes to StoragePermissionListener, and below
     * Android 6 opens the picker directly because permissions are granted at install there.
     */
    static public void checkStoragePermission(CreateExamActivity main){

        // Check the readExternalStorage permission first.
        if(ContextCompat.checkSelfPermission(Objects.requireNonNull(main.context),
                Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){

            // Android 6 or more versions
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                Log.e("examlog", "per2");

                final android.app.AlertDialog.Builder permissionMsg = new android.app.AlertDialog.Builder(main.context);
                permissionMsg.setIcon(android.R.drawable.ic_dialog_alert);
                permissionMsg.setTitle(main.getString(R.string.upload_permission));
                permissionMsg.setMessage(main.getString(R.string.to_upload_permission));
                permissionMsg.setPositiveButton(main.getString(R.string.ok), new StoragePermissionListener(main));
                // Later only closes the dialog, so no picker opens.
                permissionMsg.setNegativeButton(R.string.later, null);
                permissionMsg.setCancelable(false);
                permissionMsg.show();

            }
            else {
                main.openImagePicker();
            }





        }
        else {

            main.openImagePicker();
        }
    }

    // openImage path
    public final void openImagePicker() {
        // ACTION_GET_CONTENT with an image type lets the user choose from any image provider; the
        // result returns to onActivityResult under PICK_IMAGE_REQUEST.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and results without a URI are ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            // Queried with no projection, so every column comes back, including
            // OpenableColumns.SIZE.
            Cursor returnCursor =  this.context.getContentResolver().query(selectedImageUri, null, null, null, null);
            /*
             * Get the size column index, move to the first row in the Cursor
             * and read the size in kilobytes.
             * */

            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();

            // Bytes divided by 1024 gives kilobytes, truncated: 1,049,000 bytes
            // gives 1024.
            Long sizeInKb = returnCursor.getLong(sizeIndex)/1024L;
            returnCursor.close();

            // Anything above 1024 KB is refused with a dialog and nothing is uploaded; for example
            // 1,049,600 bytes gives 1025 and is refused.
            if(sizeInKb>1024){

                AlertDialog.Builder builderImgSize = new AlertDialog.Builder(this.context);
                builderImgSize.setTitle(this.context.getString(R.string.max_image_size));
                builderImgSize.setMessage(this.context.getString(R.string.max_image_size_msg));
                builderImgSize.setIcon(android.R.drawable.ic_dialog_info);
                builderImgSize.setPositiveButton(this.context.getString(R.string.ok), null);
                builderImgSize.show();
            }else{
                uploadErrorMsg = getString(R.string.DisConnected);
                ProgressDialog customImageProgress = new ProgressDialog(CreateExamActivity.this.context);
                customImageProgress.setMessage(getString(R.string.uploading));
                customImageProgress.setCancelable(false);
                // The user cannot dismiss this dialog; it is dismissed here on the offline branch
                // and otherwise passed to both upload listeners.
                customImageProgress.show();
                isConnected = connectionChecker.checkConnection(getBaseContext());
                if (!isConnected){

                    // toast message
                    showToast(uploadErrorMsg);
                    customImageProgress.dismiss();

                }else {

                    if (selectedImageUri !=null) {
                        // The object name is the current time in milliseconds plus the extension
                        // MimeTypeMap gives for the content type, such as <millis>.jpg for
                        // image/jpeg.
                        StorageReference imageRef =
                                storageRef
                                        .child
                                                (System.currentTimeMillis() + "."
                                                        + MimeTypeMap.getSingleton().getExtensionFromMimeType(CreateExamActivity.this.context.getContentResolver().getType(selectedImageUri)));
                        // putFile uploads, ResultUnwrapper continues the task with imageRef, the
                        // final result goes to UploadResultHandler and failures go to
                        // ErrorToastListener.
                        imageRef.putFile(selectedImageUri)
                                .continueWithTask(
                                        new ResultUnwrapper(imageRef))
                                .addOnCompleteListener(new UploadResultHandler(this, customImageProgress))
                                .addOnFailureListener(new ErrorToastListener(this,customImageProgress));

                    } else {
                        Toast.makeText(CreateExamActivity.this.context, R.string.no_image_selected, Toast.LENGTH_LONG).show();
                    }
                }



            }

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a granted request with code PICK_IMAGE_REQUEST reopens the picker; a denial does
        // nothing.
        if (requestCode == PICK_IMAGE_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted, open image picker
            openImagePicker();
        }
    }

    /**
     * Turns a stored download URL back into a Storage reference and asks for its download URL,
     * sending success to CreateExamSuccessListener and failure to NoOpFailureListener; it returns
     * before either runs, and getReferenceFromUrl throws for a URL that is not a Storage location.
     */
    static public void loadStorageReference(CreateExamActivity main, String url){
        FirebaseStorage storage = FirebaseStorage.getInstance();

        StorageReference pathReference = storage.getReferenceFromUrl(url);



        // get the image download Url.
        Task<Uri> downloadUrlTask = pathReference.getDownloadUrl().addOnSuccessListener(new CreateExamSuccessListener(main));
        downloadUrlTask.addOnFailureListener(new NoOpFailureListener(main));







    }



    // back press code
    public void showExitConfirmDialog(int titleResId, int msgResId) {
        // Yes opens the logged-in screen on tab 1, shows the interstitial when one is loaded and
        // fewer than two have been shown, then finishes this activity; No only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(titleResId));
        builder.setMessage(getString(msgResId));
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, loggedInScreen.class);
                intent.putExtra("IsLogin", true);
                // A static field, so it is set before startActivity.
                loggedInScreen.selectedTab=1;
                startActivity(intent);
                // Show the interstitial ad if it's loaded
                if (interstitialAd != null && adShowCount <2) {
                    interstitialAd.show(CreateExamActivity.this);
                    adShowCount++;
                }
                // Form content not yet saved with NewPoint is lost when the activity finishes.
                finish();//finishing activity

            }
        });
        builder.setNegativeButton(android.R.string.no, null);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
    @Override
    public void onBackPressed() {
        // Step 1 has its own exit wording; steps 2 and 3 share the other pair of strings.
        int titleResId = 0;
        int msgResId = 0;
        if(stepState ==1){
            titleResId = R.string.exit_without2;
            msgResId = R.string.are_you_sure2;
        }
        else{
            titleResId = R.string.exit_without;
            msgResId = R.string.are_you_sure;
        }

        showExitConfirmDialog(titleResId, msgResId);
    }
    public void BackToLoggedIn(View view) {
        // Its (View) signature suits an android:onClick attribute, and it leads to the same
        // confirmation as the back key.
        onBackPressed();
    }







    /**
     * Reads name and duration, writes blank hour or minute fields back as "00" so they parse as 0,
     * and sets canProceed false for under 5 minutes, hours over 4, minutes over 59 or an empty
     * name; for example 0 h 3 m fails, while 0 h 5 m and 4 h 59 m pass.
     */
    public final void readExamFields(){
        // reading the exam duration and name and doing the corresponding

        examHoursText = examHoursInput.getText().toString();
        examMinutesText = examMinutesInput.getText().toString();
        if(examHoursText.equals(""))
            examHoursInput.setText("00");
        if(examMinutesText.equals(""))
            examMinutesInput.setText("00");


        examName = Objects.requireNonNull(examNameInput.getText()).toString();
        // Parsed from the views after the "00" fill, so a blank field reads as 0.
        hours = Integer.parseInt(examHoursInput.getText().toString());
        minutes = Integer.parseInt(examMinutesInput.getText().toString());

        // Checks the short case first, so 0 h 3 m gets the too-short message and never the
        // too-long one.
        if(hours ==0 && minutes < 5){
            // less than 5 minutes
            infoMessage =infoMessage + getString(R.string.examShort) + "\n"
                    + getString(R.string.exam_time_mean) + "\n";
            infoTextView.setText(infoMessage);
            canProceed = false;
        }
        else if (hours > 4 || minutes > 59  ){
            // more than 4 hours and 59 minutes
            infoMessage =infoMessage + getString(R.string.examLong)
                    + "\n" + getString(R.string.exam_time_mean) + "\n";
            canProceed = false;
            infoTextView.setText(infoMessage);



        }
        else {

            canProceed = true;



        }
        // to check if the ExamName was empty
        if(examName.equals("")){
            // Runs after the duration checks, so an empty name clears canProceed even when the
            // duration is valid.
            infoMessage =infoMessage + getString(R.string.exam_name_fill) + "\n";
            infoTextView.setText(infoMessage);
            canProceed = false;


        }



    }

    /**
     * Saves the point typed in step 3 as a Firestore write, plus the quiz document for the first
     * point, then advances the counters and clears the form; missing input shows a toast and
     * returns without writing or counting.
     */
    public void NewPoint(View view){

        int selectedRadioButtonId = 0;
        isConnected = connectionChecker.checkConnection(getBaseContext());
        if (!isConnected){

            // toast message
            showToast(disconnectedMsg);

        }
        else {
            selectedRadioButtonId = trueFalseAutoGroup.getCheckedRadioButtonId();

            Map<String, Object> quizData = new HashMap<>();

            // Connectivity is checked again; a failure here replaces the info line instead of
            // showing a toast.
            isConnected = connectionChecker.checkConnection(getBaseContext());
            if (!isConnected){

                // to notify the user that this point is not updated yet.

                infoMessage = disconnectedMsg
                        + "\n";
                infoTextView.setText(infoMessage);
            }
            else{
                String pointTitle = quizPointTitleInput.getText().toString();
                // A point needs a title; without one nothing else is checked.
                if(!pointTitle.equals("")){
                    pointNumberText =  String.valueOf(pointCount);
                    // Plain number used as the quiz document id, for example quizCount 2 gives
                    // "2".
                    String quizCountText =  String.valueOf(quizCount);

                    // add to point just
                    Map<String, Object> pointData = new HashMap<>();
                    pointData.put("pointNumber", pointNumberText);
                    pointData.put("pointTitle", pointTitle);

                    if(!imageTitleUrl.equals("")) {
                        pointData.put("imageUrls", "" + imageTitleUrl);
                    }
                    else{
                        pointData.put("imageUrls", "");

                    }
                    // quiz title wether manual or auto

                    switch (quizType) {
                        // QuizTitle codes written to both maps: "3" manual, "1" auto true/false,
                        // "2" auto four-choice, "4" mixed.
                        case "manual":
                            quizData.put("QuizTitle", "3");
                            pointData.put("QuizTitle", "3");
                            break;
                        case "auto":
                            if (quizTitle.equals(getString(R.string.choose_true_false))) {

                                quizData.put("QuizTitle", "1");
                                pointData.put("QuizTitle", "1");
                                // The true/false group must have a choice; returning here saves
                                // nothing.
                                if (selectedRadioButtonId == -1) {
                                    showToast(checkAnswerMsg);
                                    return;
                                }

                                if (checkedFalseRadio.isChecked()) {
                                    rightAnswerTorF = "false";
                                } else {
                                    if (checkedTrueRadio.isChecked()) {
                                        rightAnswerTorF = "true";

                                    }
                                }
                                pointData.put("theRightAnswerTorF", rightAnswerTorF);
                                // Cleared only after the answer is read, ready for the next point.
                                trueFalseAutoGroup.clearCheck();
                            } else if (quizTitle.equals(getString(R.string.choose_correct_answer))) {
                                // One checkbox marks the answer, and all four option texts are
                                // required.
                                if (choiceOneCheck.isChecked() || choiceTwoCheck.isChecked() || choiceThreeCheck.isChecked() || choiceFourCheck.isChecked()) {
                                    try {
                                        String optionOne = choiceOneInput.getText().toString();
                                        String optionTwo = choiceTwoInput.getText().toString();
                                        String optionThree = choiceThreeInput.getText().toString();
                                        optionFourText = choiceFourInput.getText().toString();
                                        if (optionOne.equals("") || optionTwo.equals("") || optionThree.equals("") || optionFourText.equals("")) {
                                            showToast(fillRequiredMsg);
                                            return;
                                        } else {
                                            // set the right answer

                                            if (choiceOneCheck.isChecked()) {
                                                // The first checked box from one to four wins; each
                                                // checkbox click clears the others.
                                                rightAnswerChoice = "1";
                                            } else if (choiceTwoCheck.isChecked()) {
                                                rightAnswerChoice = "2";

                                            } else if (choiceThreeCheck.isChecked()) {
                                                rightAnswerChoice = "3";

                                            } else if (choiceFourCheck.isChecked()) {
                                                rightAnswerChoice = "4";
                                            }
                                            // for quiz id
                                            quizData.put("QuizTitle", "2");
                                            // for point id itself
                                            pointData.put("QuizTitle", "2");
                                            pointData.put("optionOne", optionOne);
                                            pointData.put("optionTwo", optionTwo);
                                            pointData.put("optionThree", optionThree);
                                            pointData.put("optionFour", optionFourText);
                                            // Empty strings are stored for choices without an
                                            // image, so every four-choice point carries all four
                                            // image keys.
                                            if(!imageUrlChoice1.equals("")) {
                                                pointData.put("imageUrlsC1", "" + imageUrlChoice1);
                                            }
                                            else{
                                                pointData.put("imageUrlsC1", "");

                                            }
                                            if(!imageUrlChoice2.equals("")) {
                                                pointData.put("imageUrlsC2", "" + imageUrlChoice2);
                                            }
                                            else{
                                                pointData.put("imageUrlsC2", "");

                                            }
                                            if(!imageUrlChoice3.equals("")) {
                                                pointData.put("imageUrlsC3", "" + imageUrlChoice3);
                                            }
                                            else{
                                                pointData.put("imageUrlsC3", "");

                                            }
                                            if(!imageUrlChoice4.equals("")) {
                                                pointData.put("imageUrlsC4", "" + imageUrlChoice4);
                                            }
                                            else{
                                                pointData.put("imageUrlsC4", "");

                                            }


                                            pointData.put("theRightAnswer", rightAnswerChoice);
                                            choiceOneCheck.setChecked(false);
                                            choiceTwoCheck.setChecked(false);
                                            choiceThreeCheck.setChecked(false);
                                            choiceFourCheck.setChecked(false);
                                        }

                                    } catch (Exception e) {
                                        showToast(fillRequiredMsg);
                                        return;
                                    }
                                } else {
                                    showToast(checkAnswerMsg);
                                    return;
                                }
                            }
                            break;
                        case "mixed":
                            // Mixed points need one of the two mixed radios; false is tested first
                            // and true is the remaining case.
                            if (checkedFalseMixedRadio.isChecked() || checkedTrueMixedRadio.isChecked()) {
                                if (checkedFalseMixedRadio.isChecked()) {
                                    rightAnswerTorF = "false";
                                } else {
                                    rightAnswerTorF = "true";
                                }
                                quizData.put("QuizTitle", "4");
                                pointData.put("QuizTitle", "4");
                                pointData.put("theRightAnswerTorF", rightAnswerTorF);
                            } else {
                                showToast(checkAnswerMsg);
                                return;
                            }
                            break;
                    }
                    // quiz score
                    if(pointCount ==1){
                        // adding quiz type
                        quizData.put("QuizType", quizType);
                        // adding point score
                        quizData.put("PointsScoresa", pointsScore);
                        // adding quiz number.
                        quizData.put("QuizNumbera", quizCountText);

                        // Only the first point of a quiz writes the quiz document with its type,
                        // score and number; for example quiz 2 goes to
                        // MyExams/<examId>/AllQuizzes/2.
                        DocumentReference quizRef = firestore
                                .collection("MyExams")
                                .document(examId)
                                .collection("AllQuizzes")
                                .document(quizCountText);
                        // The write is not awaited. Failures go to SaveFailureListener while
                        // the screen moves on to the next point.
                        quizRef.set(quizData).
                                addOnFailureListener(new SaveFailureListener(this));

                    }
                    // The point id is the point number, and set() replaces any document at that
                    // id; pointArrangera below is the quiz number plus pointIncrement, so quiz 2
                    // point 3 gives 2.0003 and points sort by quiz, then by point.
                    DocumentReference pointRef = firestore
                            .collection("MyExams")
                            .document(examId)
                            .collection("AllQuizzes")
                            .document(quizCountText)
                            .collection("AllPoints")
                            .document(pointNumberText);
                    // adding quiz number.
                    pointData.put("QuizNumbera", quizCountText);
                    // adding quiz type
                    pointData.put("QuizType", quizType);
                    // adding point score
                    pointData.put("PointsScoresa", pointsScore);
                    // point arrange
                    pointData.put("pointArrangera", Double.valueOf(quizCountText) + pointIncrement);


                    // The counters below advance as soon as this write is issued, without waiting
                    // for its result.
                    pointRef.set(pointData)
                            .addOnFailureListener(new SaveFailureListener(this));
                    // For example, after saving point 1 pointCount becomes 2 and pointIncrement
                    // 0.0002.
                    pointCount = pointCount + 1;
                    pointIncrement+=0.0001;
                    // Staying in step 3, updateViewsForState still clears the four option fields
                    // and refreshes the point number.
                    stepState = 3;
                    updateViewsForState();

                    quizPointTitleInput.setText("");
                    // Image slots are reset so the next point starts without the previous point's
                    // pictures.
                    uploadedImageUrl="";

                    // set the image selected index back to it's origin
                    imageTitleUrl = "";
                    imageUrlChoice1 = "";
                    imageUrlChoice2 = "";
                    imageUrlChoice3 = "";
                    imageUrlChoice4 = "";
                    selectedImageTarget ="";
                    selectedImageTitleText.setText("");
                    selectedImage1Text.setText("");
                    selectedImage2Text.setText("");
                    selectedImage3Text.setText("");
                    selectedImage4Text.setText("");
                    // updating the new point count
                    pointNumberText = String.valueOf(pointCount);
                    pointNumView.setText(pointNumberText);


                }
                else {
                    showToast(fillRequiredMsg);

                }

            }
        }


    }

    /**
     * Closes the current quiz and returns to step 2 for the next one.
     */
    public void NewQuiz(View view){

        isConnected = connectionChecker.checkConnection(getBaseContext());
        if (!isConnected){

            // toast message
            showToast(disconnectedMsg);
            infoMessage = disconnectedMsg
                    + "\n";
            infoTextView.setText(infoMessage);

        }
        else {
            // quizCount advances only if the current quiz holds a saved point; otherwise the toast
            // shows and the next quiz reuses the number, so quiz 1 with no points stays quiz 1.
            if(pointCount >1)
                quizCount =  quizCount +1;
            else
                showToast(emptyQuizMsg);
            // Points restart at 1 with increment 0.0001, so the first point of the next quiz
            // writes its quiz document.
            pointCount = 1;
            pointIncrement =0.0001;
            // Step 2 clears the image slots, hides the step-3 buttons and checks the auto radio.
            stepState = 2;
            updateViewsForState();





            quizCountText = " ( " +quizCount + " )";
            // change the manual title text to ""
            manualTitleInput.setText("");
            // initiate the minor drop box again
            setupSpinners();


            // Set after updateViewsForState, so step 2 shows the new quiz and point numbers.
            quizNumView.setText(quizCountText);
            pointNumberText =  String.valueOf(pointCount);
            pointNumView.setText(pointNumberText);
            // uncheck the true/false answer
            trueFalseAutoGroup.clearCheck();


            // uncheck the rightAnswer Checkboxes
            choiceOneCheck.setChecked(false);
            choiceTwoCheck.setChecked(false);
            choiceThreeCheck.setChecked(false);
            choiceFourCheck.setChecked(false);

        }





    }

    /**
     * Fresh adapters put both spinners back on their first item, the "Select:" placeholder.
     */
    public final void setupSpinners() {
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item,spinnerItems1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item,spinnerItems2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quizTypeOneSpinner.setAdapter(adapter1);
        quizTypeTwoSpinner.setAdapter(adapter2);
    }



    /**
     * Shows the layouts for stepState 1, 2 or 3; step 2 also resets the point form and image
     * slots, and step 3 needs quizType and quizTitle already set by step 2.
     */
    public final void updateViewsForState() {
        if (stepState ==1) {
            // Update UI for step 1
            scrollOneLayout.setVisibility(View.VISIBLE);
            scrollTwoLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        } else if (stepState ==2) {
            // Update UI for step 2
            quizPointTitleInput.setText("");

            uploadedImageUrl="";

            // set the image selected index back to it's origin
            imageTitleUrl = "";
            imageUrlChoice1 = "";
            imageUrlChoice2 = "";
            imageUrlChoice3 = "";
            imageUrlChoice4 = "";
            selectedImageTarget ="";
            // images selection texts view

            selectedImageTitleText.setText("");
            selectedImage1Text.setText("");
            selectedImage2Text.setText("");
            selectedImage3Text.setText("");
            selectedImage4Text.setText("");

            autoScroll.setVisibility(View.GONE);
            mixedScroll.setVisibility(View.GONE);
            scrollOneLayout.setVisibility(View.GONE);
            scrollTwoLayout.setVisibility(View.VISIBLE);
            pointTitleLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);

            examTitleView.setText(examName);
            spinner1Layout.setVisibility(View.VISIBLE);
            // Step 2 offers only the auto type: auto is checked and the manual and mixed radios
            // are hidden.
            autoQuizRadio.setChecked(true);
            newPointButton.setVisibility(View.GONE);
            pointScoreInput.setText("");
            newQuizButton.setVisibility(View.GONE);
            saveExitButton.setVisibility(View.GONE);

            manualQuizRadio.setVisibility(View.GONE);
            mixedQuizRadio.setVisibility(View.GONE);


        } else if (stepState ==3) {
            // Update UI for step 3
            scrollOneLayout.setVisibility(View.GONE);
            scrollTwoLayout.setVisibility(View.GONE);
            pointTitleLayout.setVisibility(View.VISIBLE);


            newPointButton.setVisibility(View.VISIBLE);
            newQuizButton.setVisibility(View.VISIBLE);
            saveExitButton.setVisibility(View.VISIBLE);

            examQuizTitleView.setText(quizTitle);

            // Manual quizzes show neither answer panel; auto shows the true/false or four-choice
            // panel matching the title, and mixed shows its own panel.
            if(quizType.equals("manual")){
                autoScroll.setVisibility(View.GONE);
                mixedScroll.setVisibility(View.GONE);

            }
            else if(quizType.equals("auto")){
                autoScroll.setVisibility(View.VISIBLE);
                mixedScroll.setVisibility(View.GONE);
                if (quizTitle.equals(getString(R.string.choose_true_false))) {
                    caseTrueFalseLayout.setVisibility(View.VISIBLE);
                    caseChooseLayout.setVisibility(View.GONE);
                } else if (quizTitle.equals(getString(R.string.choose_correct_answer))) {
                    caseChooseLayout.setVisibility(View.VISIBLE);
                    caseTrueFalseLayout.setVisibility(View.GONE);
                }
            }
            else if(quizType.equals("mixed")){
                autoScroll.setVisibility(View.GONE);
                mixedScroll.setVisibility(View.VISIBLE);

            }



            examTitleView.setText(examName);
            spinner1Layout.setVisibility(View.VISIBLE);
            pointNumberText = String.valueOf(pointCount);
            pointNumView.setText(pointNumberText);
            // Option texts are cleared on every step-3 refresh, including after each saved point.
            choiceOneInput.setText("");
            choiceTwoInput.setText("");
            choiceThreeInput.setText("");
            choiceFourInput.setText("");
            nextButton.setVisibility(View.GONE);

        }
    }

    /**
     * Needs the short link, or nothing happens; the first save writes the whole exam document
     * under MyExams/<examId>, later saves update only name and duration, and either way the screen
     * goes to step 2 at once, with failures only shown as a toast.
     */
    public final void saveExit(){

        if(shortLink !=null) {
            Map<String, Object> examData = new HashMap<>();
            examData.put("ExamNameTexts", examName);
            examData.put("ExamHours", examHoursText);
            examData.put("ExamMinutes", examMinutesText);

            // examSaved stays false until onExamCreated or the step-1 update path sets it.
            if (!examSaved) {

                examData.put("joinedDates", FieldValue.serverTimestamp());
                examData.put("ExamIds", examId);
                examData.put("isManager", "true");
                examData.put("managerNamess", username);
                examData.put("managerEmail", userEmail);
                examData.put("managerImagess", userImage);
                examData.put("shortLink", shortLink);
                examData.put("opened", "false");
                // students info
                examData.put("studentNames", "");
                examData.put("studentEmails", "");
                examData.put("passedDates", FieldValue.serverTimestamp());
                examData.put("TotalResults", 0);
                examData.put("studentImages", "");
                examData.put("extra1s", "");
                examData.put("extra2s", "");
                // set() writes the full document, including the short link, which the update
                // branch leaves untouched.
                examsRef.document(examId).set(examData)
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        showToast(disconnectedMsg);

                                    }
                                });

            } else {
                // saved
                examSaved = true;
                examsRef.document(examId).update(examData)
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        showToast(disconnectedMsg);

                                    }
                                });
            }

            stepState = 2;

            // Quiz numbering restarts at 1 after every call.
            quizCount = 1;

            updateViewsForState();
            quizCountText = " ( " +quizCount + " )";
            quizNumView.setText(quizCountText);



        }


    }

    /**
     * The exam documents now exist, so a later saveExit only updates name and duration.
     */
    public final void onExamCreated(){
        examSaved = true;
    }

    /**
     * Shows a long centered toast and clears canProceed; the Next handler depends on that to stop
     * a failing step.
     */
    public final void showToast(String toastMsg) {
        Toast toast = Toast.makeText(this, toastMsg, Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        canProceed = false;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "Select:" placeholder.
        selectedSpinnerItem = spinnerItems1[position];
    }

    /**
     * selectedSpinnerItem keeps its previous value when nothing is selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception from ad setup is swallowed so the screen still opens.
        try {
            // Ads load once per activity, and only for a non-empty email that is not one of the
            // two listed accounts; later resumes only resume the banner.
            if(!adLoaded && userEmail !=null && !userEmail.equals("")
                    && !userEmail.equals( "owner.one@mail.example") && ! userEmail.equals( "owner.two@mail.example")){
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }

                });
                adView = findViewById(R.id.ad_view7);
                disableAdTextView = findViewById(R.id.disable_ad_text_view);
                // Load the banner ad

                adLoaded = true;

                // adLoaded is already true, so a failed load is not retried on the next resume.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);


                // The text view hidden here reappears when the banner is clicked or closed.
                disableAdTextView.setVisibility(View.GONE);

                // Set up the ad listener
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Show the button when the ad is opened

                        disableAdTextView.setVisibility(View.VISIBLE);
                        adView.resume();
                    }

                    @Override
                    public void onAdClicked() {
                        // Show the button when the ad is closed

                        disableAdTextView.setVisibility(View.VISIBLE);
                        adView.resume();
                    }
                });
                adView.resume();


                // Load an interstitial ad
                AdRequest adRequest2 = new AdRequest.Builder().build();
                // The interstitial arrives asynchronously in AdLoadCallback, which stores it in
                // interstitialAd for the exit dialog.
                InterstitialAd.load(this, INTERSTITIAL_AD_ID, adRequest2,
                        new AdLoadCallback(this));
            }else {
                if(this.adView!=null)
                    this.adView.resume();


            }

        }
        catch (Exception e){

        }
    }

    /**
     * Keeps a loaded interstitial on the activity; a failed load leaves it null.
     */
    public static class AdLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Activity whose interstitialAd field receives the loaded ad.
         */
        public final CreateExamActivity outer;

        public AdLoadCallback(CreateExamActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            // Interstitial ad is loaded and ready to be shown.
            outer.interstitialAd = ad;

            // The full-screen callback is given this callback object, whose outer field reaches
            // the activity.
            ad.setFullScreenContentCallback(new CreateExamInterstitialCallback(this));
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // A null field makes the exit dialog skip the interstitial.
            outer.interstitialAd = null;
        }
    }

    /**
     * Set on the first resume that loads ads; like every instance field it starts false when the
     * activity is constructed.
     */
    public boolean adLoaded = false;

    @Override
    public void onDestroy() {

        try {
            // Same account rule as onResume; the banner is destroyed before super.onDestroy and
            // errors are ignored.
            if(userEmail !=null && !userEmail.equals("")
                    && !userEmail.equals( "owner.one@mail.example") && ! userEmail.equals( "owner.two@mail.example")){

                if (this.adView != null) {
                    this.adView.destroy();
                }
            }

        }
        catch (Exception e){

        }

        super.onDestroy();
    }


    @Override
    public void onPause() {

        try{
            // Same account rule; the banner is paused before super.onPause and errors are ignored.
            if(userEmail !=null && !userEmail.equals("")
                    && !userEmail.equals( "owner.one@mail.example") && ! userEmail.equals( "owner.two@mail.example")){

                if (this.adView != null) {
                    this.adView.pause();
                }
            }
        }
        catch (Exception e){

        }

        super.onPause();
    }
}
