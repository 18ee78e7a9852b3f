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
    public final receive_invitation invitation;

    @Override
    public void onComplete(Task<DocumentSnapshot> task)
    {
        // When this check fails nothing is shown here; the failure toast comes from
        // InvitationFailureListener.
        if (task.isSuccessful())
        {
            DocumentSnapshot snap = task.getResult();
            // A null snapshot, or one failing this check, falls through to the not_exists toast.
            if (snap != null && snap.exists())
            {
                // Captured by the inner listeners, so it must stay effectively final. Type 1 fills
                // it only for "group", type 2 always, type 3 never.
                HashMap<String, Object> like_co_member = new HashMap<>();
                AlertDialog.Builder alertDialog;
                // Any type other than 1, 2 or 3 does nothing.
                switch (invitation.invitationType)
                {
                    case 1:
                    {
                        LinkEntry link = snap.toObject(LinkEntry.class);
                        // userGroupCode is stored in chatId and compared with the current
                        // user as the owner check; equals throws if it is null.
                        invitation.chatId = link.userGroupCode;
                        if (!invitation.chatId.equals(invitation.currentUserUid))
                        {
                            // The result from roomMembersRef decides between joining and the
                            // already-member dialog.
                            Task<DocumentSnapshot> member = invitation.roomMembersRef.get();
                            member.addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>()
                            {
                                @Override
                                public void onComplete(Task<DocumentSnapshot> task)
                                {
                                    if (task.isSuccessful())
                                    {
                                        DocumentSnapshot snap1 = task.getResult();
                                        // A null snapshot or one failing the check counts as not
                                        // yet a member, so the entries are written.
                                        if (snap1 == null || !snap1.exists())
                                        {
                                            HashMap<String, Object> wp_contact = new HashMap<>();
                                            wp_contact.put("Email", invitation.chatId);
                                            // The contact entry is always written, and inviterId
                                            // is stored under "type". Only "group" also writes the
                                            // member entry and hides the button.
                                            wp_contact.put("type", invitation.inviterId);
                                            wp_contact.put("name", invitation.userName);
                                            wp_contact.put("imageUrls", invitation.userImage);
                                            wp_contact.put("status", "");
                                            invitation.chatListRef.set(wp_contact);

                                            // equals throws if inviterId is null.
                                            if (invitation.inviterId.equals("group")) {
                                                like_co_member.put("Email", invitation.currentUserUid);
                                                invitation.roomMembersRef.set(like_co_member);
                                                ((TextView) invitation.findViewById(R.id.deepLinkText))
                                                        .setText(R.string.accepted);
                                                invitation.okButton.setVisibility(View.GONE);
                                            }
                                        }
                                        else
                                        {
                                            // Already a member: a non-cancelable dialog whose
                                            // single button returns home.
                                            new AlertDialog.Builder(invitation)
                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                    .setTitle(invitation.getString(R.string.already_title))
                                                    .setMessage(invitation.getString(R.string.already_member))
                                                    .setPositiveButton(invitation.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent homeIntent = new Intent(invitation, MainActivity.class);
                                                            homeIntent.putExtra("IsLogin", false);
                                                            // Static tab index set before startActivity; group
                                                            // invitations return to tab 0.
                                                            loggedInScreen.selectedTab = 0;
                                                            invitation.startActivity(homeIntent);
                                                            // Finishing keeps back navigation from returning to
                                                            // the invitation.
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
                            // The owner of the invitation gets this dialog instead of any write.
                            // It is also non-cancelable.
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
                        ExamRecord item = snap.toObject(ExamRecord.class);
                        // Captured by the inner listener, so it must stay effectively final.
                        HashMap<String, Object> exam_student = new HashMap<>();
                        // managerEmail serves as the owner check here and is also stored.
                        if (!item.managerEmail.equals(invitation.currentUserUid))
                        {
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
                                            exam_student.put("shortLink", item.shortLink);
                                            exam_student.put("ExamHours", item.examHours);
                                            exam_student.put("ExamMinutes", item.examMinutes);
                                            exam_student.put("joinedDates", FieldValue.serverTimestamp());
                                            // Timestamp.valueOf parses "yyyy-mm-dd hh:mm:ss". This
                                            // one fixed value goes into passedDates and
                                            // StartedExamIn in both maps.
                                            Timestamp date = Timestamp.valueOf("2019-01-01 01:01:01");
                                            exam_student.put("passedDates", date);
                                            exam_student.put("StartedExamIn", date);

                                            exam_student.put("opened", item.opened);
                                            exam_student.put("ExamNameTexts", item.examName);
                                            exam_student.put("managerImagess", item.managerImage);
                                            exam_student.put("managerNamess", item.managerName);
                                            exam_student.put("managerEmail", item.managerEmail);
                                            exam_student.put("ExamIds", item.examId);
                                            exam_student.put("studentImages", invitation.userImage);
                                            exam_student.put("studentNames", invitation.userName);
                                            exam_student.put("studentEmails", invitation.currentUserUid);
                                            exam_student.put("extra1s", "");
                                            exam_student.put("extra2s", "");
                                            exam_student.put("TotalResults", 0);
                                            // Manager flags are the string "false", not a boolean,
                                            // here and in "manager" below; readers must compare
                                            // strings.
                                            exam_student.put("isManager", "false");
                                            // The student's copy goes to chatListRef before the
                                            // member entry goes to roomMembersRef. Both share
                                            // ExamNameTexts, the two dates and TotalResults 0.
                                            invitation.chatListRef.set(exam_student);

                                            like_co_member.put("Email", invitation.currentUserUid);
                                            like_co_member.put("manager", "false");
                                            like_co_member.put("TotalResults", 0);
                                            like_co_member.put("passedDates", date);
                                            like_co_member.put("StartedExamIn", date);
                                            like_co_member.put("ExamNameTexts", item.examName);
                                            // shortUserId is stored only in the member entry.
                                            like_co_member.put("StudentId", invitation.shortUserId);
                                            like_co_member.put("Imagess", invitation.userImage);
                                            like_co_member.put("Namess", invitation.userName);
                                            invitation.roomMembersRef.set(like_co_member);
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
                                                            // Exam invitations return home on tab 1.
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
                            alertDialog = new AlertDialog.Builder(invitation)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(invitation.getString(R.string.you_are_the_man))
                                    .setMessage(invitation.getString(R.string.you_are_the_man_full));
                            alertDialog.setPositiveButton(invitation.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent homeIntent = new Intent(invitation, MainActivity.class);
                                            homeIntent.putExtra("IsLogin", false);
                                            // Same tab 1 for the owner of an exam invitation.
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
                        Conference conference = snap.toObject(Conference.class);
                        HashMap<String, Object> conf = new HashMap<>();
                        // managerEmail serves as the owner check and is also stored as manEmail.
                        if (!conference.managerEmail.equals(invitation.currentUserUid)) {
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
                                            // The key is spelled "isMangr" and holds the string
                                            // "false".
                                            conf.put("isMangr", "false");
                                            conf.put("extra1", "");
                                            conf.put("extra2", "");
                                            conf.put("extra3", "");
                                            conf.put("extra4", "");
                                            conf.put("stName", invitation.userName); //Personal Name
                                            conf.put("stEmail", invitation.currentUserUid); //Personal Email
                                            conf.put("stImg", invitation.userImage); //Personal Image

                                            conf.put("confName", conference.confName); //Conference Name
                                            conf.put("ManName", conference.managerName); //Manager Name
                                            conf.put("manImage", conference.managerImage); //Manager Image
                                            conf.put("manEmail", conference.managerEmail); //Manager Email
                                            conf.put("opened", conference.opened);
                                            conf.put("createdAt", conference.createdAt);
                                            conf.put("confId", conference.confId);                 //conf id
                                            conf.put("StartAt", conference.startAt);              //Conf Start At

                                            // The same map is written to both references, so the
                                            // user's copy and the member entry hold identical
                                            // fields.
                                            invitation.chatListRef.set(conf);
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
                                                            // Conference invitations return home on tab 2.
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
                                            // Same tab 2 for the owner of a conference invitation.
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
                // Shown when the invited room document is null or fails the check.
                Toast.makeText(invitation, R.string.not_exists, Toast.LENGTH_LONG).show();
            }
        }
    }

    public InvitationResultListener(receive_invitation invitation)
    {
        this.invitation = invitation;
    }
}
