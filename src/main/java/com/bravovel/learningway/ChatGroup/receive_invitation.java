/*
 * Handles an opened invitation link for the signed-in user. onCreate resolves the pending dynamic
 * link and splits its path. For an I, E or Y marker it records roomId and points roomCollection,
 * roomMembersRef and chatListRef at the matching room through addUserToRoom. A Z or A marker
 * instead sets updateRequired and relabels the screen. The progress dialog and both buttons get
 * listeners built with this activity. onResume loads an interstitial ad, trims the stored user id
 * into shortUserId and shows an update prompt when the stored server version is above 1.
 */
package com.bravovel.learningway.ChatGroup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.ConnectionProbe;
import app.auth.listeners.BackClickListener;
import app.auth.listeners.InvitationFailureListener;
import app.auth.listeners.InvitationCallbackAdapter;
import app.auth.listeners.InvitationShowListener;
import app.auth.listeners.UpdateClickListener;

import com.bravovel.learningway.MainActivity;
import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

public class receive_invitation extends AppCompatActivity {
    public static int adShowCount = 0;
    public String roomId,disconnectedMessage;
    public String currentUserEmail, roomType, chatId = "",userId,userEmail,userName,userImage;
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public CollectionReference roomCollection;
    public DocumentReference chatListRef, roomMembersRef;
    public Button cancelButton, okButton;
    public String shortUserId;
    public ProgressDialog progressDialog;
    public ConnectionProbe connectivity =new ConnectionProbe();
    /**
     * invitationType is 1 for a room, 2 for an exam and 3 for a conference, set together with the
     * marker found in the path.
     */
    public int invitationType;
    /**
     * Each room marker resets updateRequired to false and Z or A sets it, so the last marker in
     * the path decides its value.
     */
    public boolean isConnected,updateRequired;
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Shows the wait text and hides both buttons before starting loggedInScreen on tab 0; finish
     * is not called and no flags are set, so this activity stays beneath the new one.
     */
    @Override
    public void onBackPressed() {
        ExitHandler.onExit();
        TextView show =findViewById(R.id.deepLinkText);
        show.setText(R.string.please_wait);
        cancelButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        Intent main =new Intent(this, loggedInScreen.class);
        loggedInScreen.selectedTab=0;
        startActivity(main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no signed-in user, getCurrentUser returns null and getEmail throws inside the try,
        // which lands in the catch and shows the sign-in dialog; any other exception in the block
        // does the same.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        try {
            currentUserEmail = user.getEmail();
            setContentView(R.layout.activity_receice_invitation);
                cancelButton = findViewById(R.id.deepLinkcancel);
                okButton = findViewById(R.id.deepLinkok);
                disconnectedMessage = getString(R.string.DisConnected);
                // An intent that already carries a chatId extra skips link resolution: chatId is
                // copied from the extra and no path is parsed, so roomId and the three references
                // stay unset.
                if (getIntent().getStringExtra("chatId") == null)
                    FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData dynamicLinkData) {
                            // A null result means the intent held no dynamic link, and nothing is
                            // changed.
                            if (dynamicLinkData != null) {
                                Uri deepLink = dynamicLinkData.getLink();

                                // Without a deep link there is no path to read.
                                if (deepLink == null) return;
                                // getPath keeps only the path of the deep link and drops the host
                                // and query, so the markers are searched for among its segments.
                                chatId = deepLink.getPath();
                                PendingDynamicLinkData dynamicLinks = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).getResult();
                                Objects.requireNonNull(dynamicLinks);
                                Objects.requireNonNull(dynamicLinks.toString());
                                if (chatId != null)
                                    try {
                                        // path segments: I = room, E = exam, Y = conference, Z/A = update required
                                        String[] deepLinkPaths = chatId.split("/");
                                        // Example: /p/blog-page.html/I/r1/group splits into "", "p",
                                        // "blog-page.html", "I", "r1", "group". At I, roomId becomes
                                        // r1 and roomType becomes group. The loop keeps scanning
                                        // after a match, so a later segment that equals a marker
                                        // overwrites roomId.
                                        for (int i = 0; i < deepLinkPaths.length; i++) {
                                            Log.e("xxxxz", "");
                                            // When a marker is the last or second-last segment,
                                            // the i + 1 or i + 2 index runs past the array; the
                                            // exception ends the loop in the empty catch and keeps
                                            // whatever was set before it.
                                            if (deepLinkPaths[i].equals("I")) {
                                                roomId = deepLinkPaths[i + 1];
                                                roomType = deepLinkPaths[i + 2];
                                                invitationType = 1;
                                                TextView show =findViewById(R.id.deepLinkText);
                                                show.setText(R.string.accept_invitation_quiz);
                                                addUserToRoom("MyRooms", roomId,"chatWith");
                                                updateRequired=false;
                                            } else if (deepLinkPaths[i].equals("E")) {
                                                roomId = deepLinkPaths[i + 1];
                                                TextView show =findViewById(R.id.deepLinkText);
                                                show.setText(R.string.accept_invitation_quiz);
                                                invitationType = 2;
                                                // The exam branch takes its ChatList sub-name from a
                                                // string resource, so the path follows that
                                                // resource's value.
                                                addUserToRoom("MyExams", roomId,getString(R.string.exams2));
                                                updateRequired=false;
                                            } else if (deepLinkPaths[i].equals("Y")) {
                                                roomId = deepLinkPaths[i + 1];
                                                TextView show =findViewById(R.id.deepLinkText);
                                                show.setText(R.string.accept_invitation_quiz);
                                                invitationType = 3;

                                                Log.e("xxxxz",invitationType+"//"+roomId+"//");

                                                addUserToRoom("myConferences", roomId,"MyConferences");
                                                updateRequired=false;
                                            }
                                            else if (deepLinkPaths[i].equals("Z") || deepLinkPaths[i].equals("A")) {
                                                updateRequired=true;
                                                TextView show =findViewById(R.id.deepLinkText);
                                                show.setText(R.string.update_application);
                                                TextView okLabel =findViewById(R.id.deepLinkok);
                                                okLabel.setText(R.string.update_now);
                                            }
                                        }
                                    } catch (Exception e) {

                                    }

                            }

                        }
                    }).addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // The link could not be resolved: shown like a failed room load.
                            new InvitationFailureListener(receive_invitation.this).onFailure(e);
                        }
                    });
                else
                    chatId = getIntent().getStringExtra("chatId");

                // The dialog is built here but not shown; back cannot dismiss it, and its show
                // listener receives this activity.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.setOnShowListener(new InvitationShowListener(this));
                // Both buttons get listeners built with this activity; the OK button gets the same
                // listener whether or not updateRequired is set.
                cancelButton.setOnClickListener(new BackClickListener(this));
                okButton.setOnClickListener(new UpdateClickListener(this));


        }catch (Exception e) {
            // Choosing yes opens MainActivity with IsLogin false and finishes this screen;
            // setCancelable(false) leaves that button as the only way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.Sign_in_first))
                    .setMessage(getString(R.string.Sign_in_full)).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent mainIntent = new Intent(receive_invitation.this, MainActivity.class);
                            mainIntent.putExtra("IsLogin", false);
                            receive_invitation.this.startActivity(mainIntent);
                            receive_invitation.this.finish();
                        }
                    }).setCancelable(false).show();
        }
    }

    /**
     * Interstitial load callback that keeps the screen it loads for, so the ad's close callback
     * can clear the screen's ad.
     */
    public abstract static class InterstitialCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
        /**
         * outer is fixed at construction; InvitationCallbackAdapter receives the callback itself
         * and can reach the activity through this field.
         */
        public final receive_invitation outer;

        public InterstitialCallback(receive_invitation outer) {
            this.outer = outer;
        }
    }

    /**
     * This only assigns the three references and writes nothing. All of them are keyed by
     * currentUserEmail, so it must run after onCreate sets it. The first argument names the
     * collection; the third names the ChatList sub-name.
     */
    public final void addUserToRoom(String collectionName, String roomId,String chatListName) {
        roomCollection=firestore.collection(collectionName);
        // For roomId r1 in MyRooms this gives MyRooms/r1/members/<currentUserEmail>, and
        // chatListRef becomes ChatList/<currentUserEmail>/chatWith/r1.
        roomMembersRef=roomCollection.document(roomId).collection("members").document(currentUserEmail);
        chatListRef=firestore.collection("ChatList").document(currentUserEmail).collection(chatListName).document(roomId);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new interstitial is requested on every resume; a successful load replaces
            // interstitialAd and a failed one clears it, so no earlier ad is kept after a failure.
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", builder.build(), new InterstitialCallback(this) {
                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    interstitialAd = ad;
                    // Inside this callback, this is the InterstitialCallback and not the activity;
                    // interstitialAd on the line above still refers to the activity's field.
                    interstitialAd.setFullScreenContentCallback(new InvitationCallbackAdapter(this));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }
            });
        }
        catch (Exception ignored) {

        }
        try {
            SharedPreferences shared = getSharedPreferences("PREFS", MODE_PRIVATE);
            // A missing ApplicationVersionServer key reads as 0, which shows no prompt.
            int   versionFromServer = shared.getInt("ApplicationVersionServer", 0);
            shortUserId = "";
             userId = shared.getString("UserID", "");
             userImage = shared.getString("Userimg", "");
             userName = shared.getString("Username", "");
            // keep the first twelve characters of the user id
            String[] chars = userId.split("");
            // Splitting on the empty string yields one element per character, so a 20-character id
            // becomes its first 12; a shorter id is kept whole, and an empty id gives one empty
            // element, leaving shortUserId empty.
            for (int i=0;i<chars.length;i++) {
                shortUserId += chars[i];
                // The break comes after the append, so index 11, the twelfth character, is still
                // added.
                if (i==11) break;
            }

            // Yes opens the store page in a browser without finishing this screen; the dialog
            // cannot be cancelled, and onResume runs again on return, so the prompt shows again
            // while the stored version stays above 1.
            if (versionFromServer > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(getString(R.string.update_now))
                        .setMessage(getString(R.string.update_application)).setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                                startActivity(browserIntent);
                            }
                        }).setCancelable(false).show();
            }
        }catch (Exception ignored) {

        }
    }
}
