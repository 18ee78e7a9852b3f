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

/**
 * Finishes group creation when the task completes. All writes and the navigation happen inside the
 * first branch only.
 */
public class CreateGroupSuccessListener implements OnCompleteListener<ShortDynamicLink>
{
    public final CreateGroup group;

    @Override
    public void onComplete(Task<ShortDynamicLink> task)
    {
        // When this check fails nothing is written and the screen stays where it is.
        if (task.isSuccessful())
        {
            // requireNonNull throws before any write if the task result is null. imageUri must be
            // set here because the link entry below calls toString on it.
            group.imageUri = Objects.requireNonNull(task.getResult()).getShortLink();

            HashMap<String, Object> first_message2 = new HashMap<>();
            first_message2.put("senderEmail", group.userEmail);
            first_message2.put("receiver", "");
            first_message2.put("message", "Room Created ");
            first_message2.put("DateTime", "");
            first_message2.put("ServerTimes", 1);
            first_message2.put("senderName", group.user_display_name);
            first_message2.put("senderImage", group.user_start);
            DocumentReference room =
                    group.roomContentRef.document(group.newRoomId).collection("RoomChats").document();
            // equals throws if convType is null. Only "one" gets timestampTest; any other type
            // gets timestampTest2 plus msgId.
            if (group.convType.equals("one")) {
                first_message2.put("timestampTest", FieldValue.serverTimestamp());
            } else {
                first_message2.put("timestampTest2", FieldValue.serverTimestamp());
                first_message2.put("msgId", room.getId());
            }
            room.set(first_message2);

            DocumentReference userRoomReference = group.myRoomsRef.document(group.newRoomId);
            userRoomReference.set(new LinkEntry(group.user_group_code, group.groupName, group.user_display_name, group.selectedType, group.user_start, group.imageUri.toString()));

            HashMap<String, Object> member = new HashMap<>();
            member.put("Email", group.user_group_code);

            // The creator is added as the first member, keyed by user_group_code.
            userRoomReference.collection("members").document(group.user_group_code).set(member);


            Intent intent = new Intent(group, loggedInScreen.class);
            // Set before startActivity so the logged-in screen opens on tab 0.
            loggedInScreen.selectedTab = 0;
            group.startActivity(intent);
        }
    }

    public CreateGroupSuccessListener(CreateGroup group)
    {
        this.group = group;
    }
}
