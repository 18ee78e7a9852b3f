/*
 * Completes exam creation once a short dynamic link is built. The link is stored on the activity,
 * copied to the clipboard and added to the exam's values, which are then written to examRef. After
 * that write succeeds the activity saves and exits, the creator is written as the exam's manager
 * member, and onExamCreated runs; a failed link or a failed write shows disconnectedMsg instead.
 */
package app.exam.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.bravovel.learningway.Exams.CreateExamActivity;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.firestore.DocumentReference;

public class ShareLinkListener implements OnCompleteListener<ShortDynamicLink> {
    public final CreateExamActivity activity;
    public final DocumentReference examRef;
    public final Map values;

    public ShareLinkListener(CreateExamActivity activity, Map values, DocumentReference examRef) {
        this.activity = activity;
        this.values = values;
        this.examRef = examRef;
    }

    /**
     * When the task failed, only disconnectedMsg is shown and nothing is written.
     */
    @Override
    public void onComplete(Task<ShortDynamicLink> task) {
        if (task.isSuccessful()) {
            ShortDynamicLink shortLinkResult = task.getResult();
            // Throws NullPointerException if the result is null, before any state changes.
            Objects.requireNonNull(shortLinkResult);
            Uri uri = shortLinkResult.getShortLink();
            this.activity.shortLink = uri.toString();
            ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", uri + "");
            clipboard.setPrimaryClip(clip);

            // examSaved is set false before the write starts, and nothing here sets it back.
            this.activity.examSaved = false;
            // Changes the caller's map, so the shortLink key stays in it after this call.
            this.values.put("shortLink", this.activity.shortLink);
            this.examRef.set(this.values).addOnSuccessListener(new OnSuccessListener<Void>() {
                public void onSuccess(Void aVoid) {
                    ShareLinkListener.this.activity.saveExit();
                    // Register the creator as the manager member of the new exam
                    CreateExamActivity creator = ShareLinkListener.this.activity;
                    HashMap<String, Object> memberData = new HashMap<>();
                    memberData.put("manager", "true");
                    memberData.put("Email", creator.userEmail);
                    memberData.put("TotalResults", 0);
                    // One fixed timestamp, parsed from a constant string, fills both StartedExamIn
                    // and passedDates for the new member.
                    Timestamp timestamp = Timestamp.valueOf("2019-01-01 01:01:01");
                    memberData.put("StartedExamIn", timestamp);
                    memberData.put("passedDates", timestamp);
                    memberData.put("Imagess", creator.userImage);
                    memberData.put("Namess", creator.username);
                    // The member document is keyed by the creator's email; if this write fails,
                    // the only effect is a toast from SaveFailureListener.
                    creator.examsRef.document(creator.examId).collection("members").document(creator.userEmail).set(memberData)
                            .addOnFailureListener(new SaveFailureListener(creator));
                    // Called right after the member write starts, without waiting for it to
                    // finish.
                    creator.onExamCreated();
                }
            }).addOnFailureListener(new OnFailureListener() {
                public void onFailure(Exception exc) {
                    // A failed exam write resets examId to "0" before telling the user.
                    ShareLinkListener.this.activity.examId = "0";
                    ShareLinkListener.this.activity.showToast(ShareLinkListener.this.activity.disconnectedMsg);
                }
            });
        } else {
            this.activity.showToast(this.activity.disconnectedMsg);
        }
    }
}
