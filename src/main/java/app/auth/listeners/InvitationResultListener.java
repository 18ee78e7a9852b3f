/*
 * Completion handler for the invitation document fetch; it decides whether the current user may
 * join and, if so, writes the join records. Every invitation type takes the same two steps: an
 * immediate owner check on the loaded document, then an asynchronous read of roomMembersRef whose
 * result chooses between writing the join documents and showing an already-member dialog. All
 * inputs are public fields of the receive_invitation activity, such as currentUserEmail, userName,
 * userImage and the Firestore references, and they must be filled before the fetch completes. Both
 * dialogs send the user to MainActivity with a per-type tab index: 0 for type 1, 1 for type 2, 2
 * for type 3.
 */
package app.auth.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravovel.learningway.ChatGroup.receive_invitation;
import com.bravovel.learningway.MainActivity;
import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import app.conference.Conference;
import app.model.ExamRecord;
import app.model.LinkEntry;

import java.sql.Timestamp;
import java.util.HashMap;
import com.google.firebase.firestore.FieldValue;

/**
 * Handles the loaded invitation document. invitationType selects how it is read: 1 as LinkEntry, 2
 * as ExamRecord, 3 as Conference. Each branch refuses the owner's own invitation, then consults
 * roomMembersRef before writing anything.
 */
public class InvitationResultListener implements OnCompleteListener<DocumentSnapshot>
{
    /**
     * The activity supplies the user data, the Firestore references and the views, and it is also
     * the Context for every dialog, toast and intent built here.
     */
    public final receive_invitation invitation;

    @Override
    public void onComplete(Task<DocumentSnapshot> task)
    {
        // An unsuccessful fetch produces nothing in this handler; only a document that is missing
        // reaches the not_exists toast.
        if (task.isSuccessful())
        {
            DocumentSnapshot snap = task.getResult();
            // getResult can be null or a snapshot of a document that does not exist; both skip the
            // switch and end at the not_exists toast.
            if (snap != null && snap.exists())
            {
                // memberEntry is created here but filled only inside the nested membership
                // handlers of types 1 and 2, after that read succeeds; type 3 writes its own map
                // instead.
                HashMap<String, Object> memberEntry = new HashMap<>();
                // Holds the owner dialog builder; each case assigns it only on the owner path,
                // just before showing the dialog.
                AlertDialog.Builder alertDialog;
                // An invitationType other than 1, 2 or 3 matches no case, so an existing document
                // then produces no write, no dialog and no toast.
                switch (invitation.invitationType)
                {
                    case 1:
                    {
                        LinkEntry link = snap.toObject(LinkEntry.class);
                        // ownerEmail is stored in chatId and compared with the current
                        // user as the owner check; equals throws if it is null.
                        invitation.chatId = link.ownerEmail;
                        // Example: owner A opening A's own link takes the else branch and sees
                        // only the you_are_the_man dialog; user B opening it goes on to the
                        // membership read.
                        if (!invitation.chatId.equals(invitation.currentUserEmail))
                        {
                            // The membership read is a second asynchronous call; its handler runs
                            // after this onComplete has returned, so nothing after the switch
                            // waits for it.
                            Task<DocumentSnapshot> member = invitation.roomMembersRef.get();
                            member.addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>()
                            {
                                @Override
                                public void onComplete(Task<DocumentSnapshot> task)
                                {
                                    // A failed membership read is dropped: no write, no dialog,
                                    // and okButton stays as it was.
                                    if (task.isSuccessful())
                                    {
                                        DocumentSnapshot snap1 = task.getResult();
                                        // No membership document means the user has not joined,
                                        // which allows the writes; an existing document leads to
                                        // the already-member dialog.
                                        if (snap1 == null || !snap1.exists())
                                        {
                                            HashMap<String, Object> contactEntry = new HashMap<>();
                                            // Email holds chatId, the owner's address, while name
                                            // and imageUrls take the current user's name and
                                            // image, so the entry mixes both people.
                                            contactEntry.put("Email", invitation.chatId);
                                            // The contact entry is always written, and roomType
                                            // is stored under "type". Only "group" also writes the
                                            // member entry and hides the button.
                                            contactEntry.put("type", invitation.roomType);
                                            contactEntry.put("name", invitation.userName);
                                            contactEntry.put("imageUrls", invitation.userImage);
                                            contactEntry.put("status", "");
                                            // set without merge options replaces the whole
                                            // chatListRef document, so fields from any earlier
                                            // entry that are not listed here are lost.
                                            invitation.chatListRef.set(contactEntry);

                                            // equals throws if roomType is null.
                                            if (invitation.roomType.equals("group")) {
                                                memberEntry.put("Email", invitation.currentUserEmail);
                                                // Once this document exists, a later read of the
                                                // same roomMembersRef finds it and takes the
                                                // already-member path instead of writing again.
                                                invitation.roomMembersRef.set(memberEntry);
                                                ((TextView) invitation.findViewById(R.id.deepLinkText))
                                                        .setText(R.string.accepted);
                                                // Hiding okButton stops a second acceptance from
                                                // this screen; for room types other than "group" the
                                                // button and the label stay as they were.
                                                invitation.okButton.setVisibility(View.GONE);
                                            }
                                        }
                                        else
                                        {
                                            // The already-member dialog cannot be dismissed
                                            // because setCancelable is false; its single button is
                                            // the only way out, and it leaves the screen.
                                            new AlertDialog.Builder(invitation)
                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                    .setTitle(invitation.getString(R.string.already_title))
                                                    .setMessage(invitation.getString(R.string.already_member))
                                                    .setPositiveButton(invitation.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent homeIntent = new Intent(invitation, MainActivity.class);
                                                            homeIntent.putExtra("IsLogin", false);
                                                            // selectedTab is static, so it must be set before
                                                            // startActivity for the home screen to read it; this
                                                            // type uses 0, exams use 1 and conferences use 2.
                                                            loggedInScreen.selectedTab = 0;
                                                            invitation.startActivity(homeIntent);
                                                            // finish closes the invitation screen, so back from
                                                            // the home screen does not return to it.
                                                            invitation.finish();
                                                        }
                                                    })
                                                    .setCancelable(false)
                                                    .show();
                                        }
                                    }
                                }
                            });
                        }
                        else
                        {
                            // Owner path: nothing is read or written, and the non-cancelable
                            // dialog only sends the owner home.
                            alertDialog = new AlertDialog.Builder(invitation)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(invitation.getString(R.string.you_are_the_man))
                                    .setMessage(invitation.getString(R.string.you_are_the_man_full));
                            alertDialog.setPositiveButton(invitation.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent homeIntent = new Intent(invitation, MainActivity.class);
                                            homeIntent.putExtra("IsLogin", false);
                                            loggedInScreen.selectedTab = 0;
                                            invitation.startActivity(homeIntent);
                                            invitation.finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                        break;
                    }

                    case 2:
                    {
                        // ExamRecord fields are written back under their stored keys; renaming a
                        // key breaks readers of the stored documents.
                        ExamRecord exam = snap.toObject(ExamRecord.class);
                        // Like memberEntry, studentEntry is created before the asynchronous read
                        // and filled only inside it, when the user is not yet a member.
                        HashMap<String, Object> studentEntry = new HashMap<>();
                        // managerEmail serves as the owner check here and is also stored.
                        if (!exam.managerEmail.equals(invitation.currentUserEmail))
                        {
                            // This membership read works as in type 1; the exam entries are
                            // written only when roomMembersRef holds no document.
                            Task<DocumentSnapshot> member = invitation.roomMembersRef.get();
                            member.addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>()
                            {
                                @Override
                                public void onComplete(Task<DocumentSnapshot> task)
                                {
                                    if (task.isSuccessful())
                                    {
                                        DocumentSnapshot snap1 = task.getResult();
                                        if (snap1 == null || !snap1.exists())
                                        {
                                            // The student's chat-list entry copies the exam's
                                            // link, duration, name, id, open state and manager
                                            // details from ExamRecord, and then adds the current
                                            // user as the student.
                                            studentEntry.put("shortLink", exam.shortLink);
                                            studentEntry.put("ExamHours", exam.examHours);
                                            studentEntry.put("ExamMinutes", exam.examMinutes);
                                            // serverTimestamp is resolved by Firestore when the
                                            // write arrives, so joinedDates uses the server clock,
                                            // not the device clock.
                                            studentEntry.put("joinedDates", FieldValue.serverTimestamp());
                                            // One fixed Timestamp fills passedDates and
                                            // StartedExamIn in both entries; Timestamp.valueOf
                                            // needs the yyyy-mm-dd hh:mm:ss form and throws
                                            // IllegalArgumentException otherwise.
                                            Timestamp date = Timestamp.valueOf("2019-01-01 01:01:01");
                                            studentEntry.put("passedDates", date);
                                            studentEntry.put("StartedExamIn", date);

                                            studentEntry.put("opened", exam.opened);
                                            studentEntry.put("ExamNameTexts", exam.examName);
                                            studentEntry.put("managerImagess", exam.managerImage);
                                            studentEntry.put("managerNamess", exam.managerName);
                                            studentEntry.put("managerEmail", exam.managerEmail);
                                            studentEntry.put("ExamIds", exam.examId);
                                            studentEntry.put("studentImages", invitation.userImage);
                                            studentEntry.put("studentNames", invitation.userName);
                                            studentEntry.put("studentEmails", invitation.currentUserEmail);
                                            studentEntry.put("extra1s", "");
                                            studentEntry.put("extra2s", "");
                                            // TotalResults starts at 0, and isManager is the
                                            // string "false" rather than a boolean, so readers
                                            // must compare strings.
                                            studentEntry.put("TotalResults", 0);
                                            studentEntry.put("isManager", "false");
                                            invitation.chatListRef.set(studentEntry);

                                            // The member entry repeats part of the student data
                                            // under other keys, such as Namess and Imagess, and
                                            // adds StudentId from shortUserId and manager as the
                                            // string "false".
                                            memberEntry.put("Email", invitation.currentUserEmail);
                                            memberEntry.put("manager", "false");
                                            memberEntry.put("TotalResults", 0);
                                            memberEntry.put("passedDates", date);
                                            memberEntry.put("StartedExamIn", date);
                                            memberEntry.put("ExamNameTexts", exam.examName);
                                            memberEntry.put("StudentId", invitation.shortUserId);
                                            memberEntry.put("Imagess", invitation.userImage);
                                            memberEntry.put("Namess", invitation.userName);
                                            invitation.roomMembersRef.set(memberEntry);
                                            ((TextView) invitation.findViewById(R.id.deepLinkText)).setText(R.string.accepted);
                                            // The label and button change as soon as both set
                                            // calls are issued, without waiting for either write
                                            // to finish.
                                            invitation.okButton.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            new AlertDialog.Builder(invitation)
                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                    .setTitle(invitation.getString(R.string.already_title))
                                                    .setMessage(invitation.getString(R.string.already_member))
                                                    .setPositiveButton(invitation.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent homeIntent = new Intent(invitation, MainActivity.class);
                                                            homeIntent.putExtra("IsLogin", false);
                                                            // Both exit dialogs of the exam type send the user
                                                            // to tab 1.
                                                            loggedInScreen.selectedTab = 1;
                                                            invitation.startActivity(homeIntent);
                                                            invitation.finish();
                                                        }
                                                    })
                                                    .setCancelable(false)
                                                    .show();
                                        }
                                    }
                                }
                            });
                        }
                        else
                        {
                            // Owner path for exams: no read or write, only the non-cancelable
                            // dialog that leads home.
                            alertDialog = new AlertDialog.Builder(invitation)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(invitation.getString(R.string.you_are_the_man))
                                    .setMessage(invitation.getString(R.string.you_are_the_man_full));
                            alertDialog.setPositiveButton(invitation.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent homeIntent = new Intent(invitation, MainActivity.class);
                                            homeIntent.putExtra("IsLogin", false);
                                            loggedInScreen.selectedTab = 1;
                                            invitation.startActivity(homeIntent);
                                            invitation.finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                        break;
                    }

                    case 3:
                    {
                        Log.e("xxxxz", "");
                        // toObject maps the document onto Conference; as in the other cases, a
                        // null managerEmail makes the owner comparison throw.
                        Conference conference = snap.toObject(Conference.class);
                        // conf is the only map for this type and is filled inside the membership
                        // handler, after the read succeeds.
                        HashMap<String, Object> conf = new HashMap<>();
                        // managerEmail serves as the owner check and is also stored as manEmail.
                        if (!conference.managerEmail.equals(invitation.currentUserEmail)) {
                            Task<DocumentSnapshot> member = invitation.roomMembersRef.get();
                            member.addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                @Override
                                public void onComplete(Task<DocumentSnapshot> task) {
                                    if (task.isSuccessful()) {
                                        DocumentSnapshot snap1 = task.getResult();
                                        if (snap1 == null || !snap1.exists()) {
                                            // Conference fields are stored under differently named
                                            // keys (confLink to ConfLink, startAt to
                                            // StartAt). Keep this mapping in step with whatever
                                            // reads these keys.
                                            conf.put("ConfLink", conference.confLink);
                                            conf.put("confHour", conference.confHour);
                                            conf.put("confMinute", conference.confMinute);
                                            // isMangr is the string "false" and marks the joiner
                                            // as a non-manager; the extra1 to extra4 slots start
                                            // empty.
                                            conf.put("isMangr", "false");
                                            conf.put("extra1", "");
                                            conf.put("extra2", "");
                                            conf.put("extra3", "");
                                            conf.put("extra4", "");
                                            conf.put("stName", invitation.userName); //Personal Name
                                            conf.put("stEmail", invitation.currentUserEmail); //Personal Email
                                            conf.put("stImg", invitation.userImage); //Personal Image

                                            conf.put("confName", conference.confName); //Conference Name
                                            conf.put("ManName", conference.managerName); //Manager Name
                                            conf.put("manImage", conference.managerImage); //Manager Image
                                            conf.put("manEmail", conference.managerEmail); //Manager Email
                                            conf.put("opened", conference.opened);
                                            // opened and createdAt are copied unchanged from the
                                            // conference document.
                                            conf.put("createdAt", conference.createdAt);
                                            conf.put("confId", conference.confId);                 //conf id
                                            conf.put("StartAt", conference.startAt);              //Conf Start At

                                            invitation.chatListRef.set(conf);
                                            // The same map feeds both set calls, so, unlike types
                                            // 1 and 2, the chat-list and member documents receive
                                            // identical fields.
                                            invitation.roomMembersRef.set(conf);
                                            ((TextView) invitation.findViewById(R.id.deepLinkText)).setText(R.string.accepted);
                                            invitation.okButton.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            new AlertDialog.Builder(invitation)
                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                    .setTitle(invitation.getString(R.string.already_title))
                                                    .setMessage(invitation.getString(R.string.already_member))
                                                    .setPositiveButton(invitation.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent homeIntent = new Intent(invitation, MainActivity.class);
                                                            homeIntent.putExtra("IsLogin", false);
                                                            // Both exit dialogs of the conference type send the
                                                            // user to tab 2.
                                                            loggedInScreen.selectedTab = 2;
                                                            invitation.startActivity(homeIntent);
                                                            invitation.finish();
                                                        }
                                                    })
                                                    .setCancelable(false)
                                                    .show();
                                        }
                                    }
                                }
                            });
                        } else {
                            alertDialog = new AlertDialog.Builder(invitation)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(invitation.getString(R.string.you_are_the_man))
                                    .setMessage(invitation.getString(R.string.you_are_the_man_full));
                            alertDialog.setPositiveButton(invitation.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent homeIntent = new Intent(invitation, MainActivity.class);
                                            homeIntent.putExtra("IsLogin", false);
                                            loggedInScreen.selectedTab = 2;
                                            invitation.startActivity(homeIntent);
                                            invitation.finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        break;
                    }
                }
            }
            else
            {
                // Only a toast is shown here; okButton and the deepLinkText label are left
                // unchanged.
                Toast.makeText(invitation, R.string.not_exists, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The activity is held by reference, so each nested listener reads the activity's fields when
     * it runs and sees values set after construction.
     */
    public InvitationResultListener(receive_invitation invitation)
    {
        this.invitation = invitation;
    }
}
