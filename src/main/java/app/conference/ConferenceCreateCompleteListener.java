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
 * When the upload task completes, writes the conference to the user's list, the shared collection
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
      ShortDynamicLink downloadUri = task.getResult();
      // Fails fast on a null result rather than storing a null link.
      Uri downloadUrl = Objects.requireNonNull(downloadUri).getShortLink();
      activity.currentSummary = downloadUrl.toString();
      DocumentReference docField = activity.chatListCollection.document(activity.userEmail)
              .collection("MyConferences").document(activity.conferenceId);
      // The same map is written to both documents, so both copies hold identical fields.
      Map<String, Object> chatListData = new HashMap<>();
      chatListData.put("createdAt", FieldValue.serverTimestamp());
      chatListData.put("StartAt", activity.dateRange);
      chatListData.put("manEmail", activity.userEmail);
      chatListData.put("confName", activity.pendingConferenceName);
      chatListData.put("ManName", activity.username);
      chatListData.put("manImage", activity.userImage);
      chatListData.put("ConfLink", activity.currentSummary);
      chatListData.put("confId", activity.conferenceId);
      chatListData.put("confHour", activity.hoursText);
      chatListData.put("confMinute", activity.minutesText);
      // The creator is marked as manager and the conference starts closed. The student and extra
      // fields start blank.
      chatListData.put("isMangr", "true");
      chatListData.put("opened", "false");
      chatListData.put("stName", "");
      chatListData.put("stEmail", "");
      chatListData.put("stImg", "");
      chatListData.put("extra1", "");
      chatListData.put("extra2", "");
      chatListData.put("extra3", "");
      chatListData.put("extra4", "");

      // Only this write navigates on success. The other writes only log failures and never block
      // navigation.
      docField.set(chatListData).addOnSuccessListener(new OpenLoggedInScreenListener(activity)).addOnFailureListener(new SaveConferenceFailureListener(activity));

      // Started without waiting for the first write, so there is no ordering between the writes.
      activity.conferencesCollection.document(activity.conferenceId)
              .set(chatListData)
              .addOnFailureListener(new SaveMapFailureListener(activity));

      Map<String, Object> memberData = new HashMap<>();
      memberData.put("Email", activity.userEmail);

      // The member document is keyed by the user's email under "members".
      activity.conferencesCollection
              .document(activity.conferenceId)
              .collection("members")
              .document(activity.userEmail)
              .set(memberData)
              .addOnFailureListener(new AddMemberFailureListener(activity));

      // The link is copied immediately, before any write has finished.
      ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("Copied Text", "" + activity.currentSummary);
      clipboard.setPrimaryClip(clip);

    } else {
      Toast toast = Toast.makeText(activity, activity.disconnectedMessage,
              Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      // Re-enabled so a failed upload can be retried.
      activity.saveButton.setEnabled(true);
    }

  }
}
