/*
 * Creates a chat room entry for the signed-in user and builds a short invitation link that points
 * at it. onCreate reads the user's email, name and image from the PREFS shared preferences, fills
 * groupData and starts a background load of the user's profile. Save validates the form, writes
 * groupData under a newly generated document and hands the short-link task to the success and
 * failure listeners. onResume sets up the banner ad once per instance, and onPause and onDestroy
 * pause and release it.
 */
package com.bravovel.learningway.ChatGroup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.ConnectionProbe;
import app.auth.listeners.CreateGroupFailureListener;
import app.auth.listeners.CreateGroupSuccessListener;
import app.model.UserRecord;

import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

public class CreateGroup extends AppCompatActivity  {
    public Uri shortLink;
    /**
     * newRoomId starts as "0" and is replaced by the generated document id in Save; convType comes
     * from the ConvType intent extra and also goes into the invitation path.
     */
    public String groupName,selectedType,convType,newRoomId="0",disconnectedMessage;
    public TextInputEditText groupNameInput;
    public RadioGroup typeRadioGroup;
    public HashMap<String, Object> groupData;
    public CollectionReference usersRef, chatListRef,roomContentRef, myRoomsRef;
    public UserRecord userInfo;
    public AdView adView;
    public TextView disableAdTextView;
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public String profileImage,profileName,profileEmail,userEmail;
    public ConnectionProbe connectivity =new ConnectionProbe();
    /**
     * adLoaded guards the one-time ad setup in onResume; it belongs to the instance, so a
     * recreated activity sets the ad up again.
     */
    public boolean adLoaded=false;

    /**
     * Field initializers run before this body, so firestore is already set when usersRef is taken
     * from it; the other collection references are assigned in onCreate.
     */
    public CreateGroup() {
        usersRef = firestore.collection("MyUsers");
    }

    /**
     * The checks run in order: a group type must be checked, then the name must be non-empty, and
     * only then is the connection tested; each failure shows a toast and writes nothing. The
     * checked radio button's tag string becomes selectedType.
     */
    public void Save(View view) {
        boolean isConnected=connectivity.checkConnection(getBaseContext());
        Button save = findViewById(R.id.save_grp);
        int selectedId = typeRadioGroup.getCheckedRadioButtonId();
        if (selectedId != View.NO_ID) {
            RadioButton selectedRadio = findViewById(selectedId);
            selectedType = selectedRadio.getTag().toString();

            // validate  group name data
            String enteredName = groupNameInput.getText().toString();

            // Only an exactly empty name is rejected; a name made only of spaces passes.
            if (enteredName.equals("")) {
                Toast.makeText(this, R.string.fill_require_data, Toast.LENGTH_LONG).show();
                groupName = "";
            }
            else{
                if (!isConnected){
                    Toast t =  Toast.makeText(this, disconnectedMessage, Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER,0,0);
                    t.show();
                }
                else{
                    // The button is disabled before any write, so further taps cannot start
                    // another entry while this one runs.
                    save.setEnabled(false);
                    save.setText(R.string.please_wait);
                    groupName=enteredName;
                    // update database

                    DocumentReference chatEntryRef = chatListRef.document(userEmail).collection("chatWith").document();
                    // document() with no argument makes a random id on the client, so getId on the
                    // next line needs no round trip; the set call is started here and not awaited.
                    chatEntryRef.set(groupData);
                    newRoomId=chatEntryRef.getId();
                    // build the invitation link for the new room
                    DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                    // The new id and convType go in as path segments after I, the marker
                    // receive_invitation splits on to find roomId and roomType; a room id of r1
                    // with type group yields .../I/r1/group.
                    builder.setLongLink(Uri.parse("https://links.example/?link=" +
                                    "https://blog.example/p/blog-page.html/I/" +
                                    newRoomId +"/"+ convType + "&apn="
                                    + "com.example.app"
                    ));


                    // The short link is built asynchronously; the complete listener is tied to
                    // this activity's lifecycle, and both listeners are given this activity.
                    Task<ShortDynamicLink> shortLinkTask =builder.buildShortDynamicLink() ;
                    shortLinkTask.addOnCompleteListener(this, new CreateGroupSuccessListener(this));
                    shortLinkTask.addOnFailureListener(new CreateGroupFailureListener(this));
                    // The label changes to finished as soon as the listeners are registered,
                    // before the link task has completed.
                    save.setText(R.string.finished);

                }
            }
        } else {
            // no group type selected
            Toast.makeText(this, R.string.fill_require_data, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns to loggedInScreen; NEW_TASK together with CLEAR_TASK removes the activities already
     * in the task, and finish ends this one as well.
     */
    @Override
    public void onBackPressed() {
        ExitHandler.onExit();
        Intent main = new Intent(this, loggedInScreen.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // selectedTab is a static field written before startActivity, so it already holds 0 when
        // the new screen is created.
        loggedInScreen.selectedTab=0;
        startActivity(main);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The email, image and name come from the PREFS file; a missing key yields an empty
        // string, which then goes into groupData and the user document path.
        SharedPreferences shared = getSharedPreferences("PREFS", MODE_PRIVATE);
        userEmail=shared.getString("UserEmail", "");
        String   imgUrl = shared.getString("Userimg", "");
        String    userName = shared.getString("Username", "");
        chatListRef = firestore.collection("ChatList");
        roomContentRef = firestore.collection("RoomContent");
        myRoomsRef = firestore.collection("MyRooms");
        // groupData is built once here and written as-is by every Save; it holds the creator's
        // email, the conversation type, the name, the image and an empty status.
        groupData = new HashMap<>();
        groupData.put("Email", userEmail);
        convType = getIntent().getStringExtra("ConvType");
        groupData.put("type", convType);
        groupData.put("name", userName);
        groupData.put("imageUrls",imgUrl);
        groupData.put("status","");
        groupNameInput = findViewById(R.id.edt_grp_name);
        DocumentReference userDoc = usersRef.document(userEmail);
        typeRadioGroup = findViewById(R.id.rg);
        // The callback below runs on the main thread; a failed task, a missing document or a null
        // mapping leaves profileName, profileImage and profileEmail null.
        Task<DocumentSnapshot> userTask = userDoc.get();
        // load the current user's profile on the main thread
        userTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        userInfo = document.toObject(UserRecord.class);
                        if (userInfo != null) {
                            profileName = userInfo.name;
                            profileImage = userInfo.imageUrl;
                            profileEmail= userInfo.email;
                        }
                    }
                }
            }
        });
        disconnectedMessage = getString(R.string.DisConnected);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume of this instance does the setup: it initializes the ads SDK with
        // an empty callback, finds the banner and label views, requests an ad and hides the label.
        boolean first_time = !adLoaded;
        if (first_time) {
            com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
            adView = findViewById(R.id.ad_view8);
            disableAdTextView = findViewById(R.id.disable_ad_text_view);

            adLoaded = true;
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            com.google.android.gms.ads.AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
            disableAdTextView.setVisibility(View.GONE);
            // After the user closes or clicks the ad, the label is shown again and the banner is
            // resumed.
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    adView.resume();
                }
                @Override
                public void onAdClicked() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    adView.resume();
                }
            });
        }
        else {
            // Later resumes reach adView.resume() only when the first setup assigned adView.
            if (adView == null) return;
        }
        // This runs on the first resume and on later ones once adView exists, so the banner
        // resumes on every return to the screen.
        adView.resume();

    }

    @Override
    public void onDestroy() {
        // The null checks cover a pause or destroy that comes before the first onResume has
        // assigned adView.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }
}
