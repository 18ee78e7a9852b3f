/*
 * Completion handler for the short dynamic link request for a new room. On success it stores the
 * link on the CreateGroup activity and writes the room's opening chat message. It then writes the
 * room entry in myRoomsRef and the creator's member document, and opens loggedInScreen. Every
 * value it writes comes from public fields of that activity, which must be set before the task
 * completes. A failed task takes no action here.
 */
package app.auth.listeners;

import android.content.Intent;

import com.bravovel.learningway.ChatGroup.CreateGroup;
import com.bravovel.learningway.loggedInScreen;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import app.model.LinkEntry;

import java.util.HashMap;
import java.util.Objects;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.firestore.FieldValue;

public class CreateGroupSuccessListener implements OnCompleteListener<ShortDynamicLink>
{
    public final CreateGroup group;

    @Override
    public void onComplete(Task<ShortDynamicLink> task)
    {
        if (task.isSuccessful())
        {
            // requireNonNull throws before any write if the task result is null. shortLink must be
            // set here because the link entry below calls toString on it.
            group.shortLink = Objects.requireNonNull(task.getResult()).getShortLink();

            HashMap<String, Object> firstMessage = new HashMap<>();
            firstMessage.put("senderEmail", group.userEmail);
            firstMessage.put("receiver", "");
            firstMessage.put("message", "Room Created ");
            firstMessage.put("DateTime", "");
            firstMessage.put("ServerTimes", 1);
            firstMessage.put("senderName", group.profileName);
            firstMessage.put("senderImage", group.profileImage);
            // document() with no argument picks a new generated id under RoomChats, so each
            // successful run adds a separate message instead of overwriting one.
            DocumentReference room =
                    group.roomContentRef.document(group.newRoomId).collection("RoomChats").document();
            // convType "one" stamps server time under timestampTest; any other value uses
            // timestampTest2 and also stores the generated document id as msgId. equals throws if
            // convType is null.
            if (group.convType.equals("one")) {
                firstMessage.put("timestampTest", FieldValue.serverTimestamp());
            } else {
                firstMessage.put("timestampTest2", FieldValue.serverTimestamp());
                firstMessage.put("msgId", room.getId());
            }
            // None of these set calls is awaited, so the activity below starts before the writes
            // finish and their outcome is not checked here.
            room.set(firstMessage);

            DocumentReference roomRef = group.myRoomsRef.document(group.newRoomId);
            roomRef.set(new LinkEntry(group.profileEmail, group.groupName, group.profileName, group.selectedType, group.profileImage, group.shortLink.toString()));

            HashMap<String, Object> member = new HashMap<>();
            member.put("Email", group.profileEmail);

            // The creator is added as the first member, keyed by profileEmail.
            roomRef.collection("members").document(group.profileEmail).set(member);


            Intent intent = new Intent(group, loggedInScreen.class);
            // selectedTab is a static field, so it is set before startActivity for loggedInScreen
            // to open on tab 0.
            loggedInScreen.selectedTab = 0;
            group.startActivity(intent);
        }
    }

    public CreateGroupSuccessListener(CreateGroup group)
    {
        this.group = group;
    }
}
