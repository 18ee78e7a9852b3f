/*
 * Finishes conference creation once the short dynamic link is built. On success it stores the link
 * on the activity, writes one field map to the user's list and to the shared collection, records
 * the creator as a member and copies the link to the clipboard. On failure it shows the
 * disconnected message and re-enables save. The writes are started back to back without waiting on
 * each other, and only the user-list write moves on to the logged-in screen when it succeeds.
 */
package app.conference;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.bravovel.learningway.videoconference.CreateConferenceActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

/**
 * When the link task completes, writes the conference to the user's list, the shared collection
 * and its member list, then copies the link.
 */
public class ConferenceCreateCompleteListener implements OnCompleteListener<ShortDynamicLink> {
  public final CreateConferenceActivity activity;

  public ConferenceCreateCompleteListener(CreateConferenceActivity createActivity) {
    this.activity = createActivity;
  }

  @Override
  public void onComplete(Task<ShortDynamicLink> task) {
    if (task.isSuccessful()) {
      ShortDynamicLink dynamicLink = task.getResult();
      // A successful task is required to carry a result here; requireNonNull throws before any
      // write starts if it does not.
      Uri shortLinkUri = Objects.requireNonNull(dynamicLink).getShortLink();
      // Stored before the map is built, so "ConfLink" and the clipboard text both use this value.
      activity.shortLink = shortLinkUri.toString();
      // The user's copy sits under their email in the activity's chat list collection and is keyed
      // by the conference id, the same id used in the shared collection.
      DocumentReference userConferenceRef = activity.chatListCollection.document(activity.userEmail)
              .collection("MyConferences").document(activity.conferenceId);
      Map<String, Object> conferenceData = new HashMap<>();
      // The server fills this in on commit, and the list fragment orders entries by it, newest
      // first.
      conferenceData.put("createdAt", FieldValue.serverTimestamp());
      conferenceData.put("StartAt", activity.startAt);
      conferenceData.put("manEmail", activity.userEmail);
      conferenceData.put("confName", activity.conferenceName);
      conferenceData.put("ManName", activity.username);
      conferenceData.put("manImage", activity.userImage);
      conferenceData.put("ConfLink", activity.shortLink);
      conferenceData.put("confId", activity.conferenceId);
      conferenceData.put("confHour", activity.hoursText);
      conferenceData.put("confMinute", activity.minutesText);
      // The creator's copy marks them as manager and starts closed; student fields and extras are
      // written as empty strings so every key is present.
      conferenceData.put("isMangr", "true");
      conferenceData.put("opened", "false");
      conferenceData.put("stName", "");
      conferenceData.put("stEmail", "");
      conferenceData.put("stImg", "");
      conferenceData.put("extra1", "");
      conferenceData.put("extra2", "");
      conferenceData.put("extra3", "");
      conferenceData.put("extra4", "");

      // Only this write navigates on success; the two writes below just log their failures.
      userConferenceRef.set(conferenceData).addOnSuccessListener(new OpenLoggedInScreenListener(activity)).addOnFailureListener(new SaveConferenceFailureListener(activity));

      // The same map is stored under the conference id in the shared collection.
      activity.conferencesCollection.document(activity.conferenceId)
              .set(conferenceData)
              .addOnFailureListener(new SaveMapFailureListener(activity));

      Map<String, Object> memberData = new HashMap<>();
      memberData.put("Email", activity.userEmail);

      // Member documents are keyed by email, so writing again with the same id and email
      // overwrites instead of adding another.
      activity.conferencesCollection
              .document(activity.conferenceId)
              .collection("members")
              .document(activity.userEmail)
              .set(memberData)
              .addOnFailureListener(new AddMemberFailureListener(activity));

      // The link is copied once the writes have been started, not after they finish.
      ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("Copied Text", "" + activity.shortLink);
      clipboard.setPrimaryClip(clip);

    } else {
      Toast toast = Toast.makeText(activity, activity.disconnectedMessage,
              Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      // Re-enabled so a failed link can be retried.
      activity.saveButton.setEnabled(true);
    }

  }
}
