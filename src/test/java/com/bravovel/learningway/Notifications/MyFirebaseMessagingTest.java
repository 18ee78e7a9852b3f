/*
 * Robolectric tests for the push-message service. Each test starts from emptied FirebaseAuth and
 * Firestore, a signed-in user whose email is also stored in the PREFS preferences, and a service
 * created from the messaging-event intent. push builds a RemoteMessage from a Bundle holding the
 * data keys, and posted and titled read the resulting notifications back through the shadow
 * NotificationManager. The static MessagesActivity.currentChatRoomId and
 * StudentInsideExam.examRunning flags steer whether and how the service notifies, so tests set
 * them and tearDown restores them.
 */
package com.bravovel.learningway.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingTest {

    /**
     * Rebuilt in setUp before each test; it also serves as the Context for the notification
     * manager and the preferences.
     */
    MyFirebaseMessaging service;

    @Before
    public void setUp() {
        // clearAll removes accounts and documents left by earlier tests; the sign-up completes
        // only once the main looper is idled, so a current user exists before the service is
        // built.
        FirebaseAuth.clearAll();
        FirebaseFirestore.clearAll();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("me@mail.example", "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        Context context = RuntimeEnvironment.getApplication();
        // The stored email is lower case, while room1's push below addresses a mixed-case receiver
        // and is still expected to post, so receivers are matched without regard to case.
        context.getSharedPreferences("PREFS", 0).edit().putString("UserEmail", "me@mail.example").commit();
        service = Robolectric.buildService(MyFirebaseMessaging.class, new Intent("com.google.firebase.MESSAGING_EVENT")).create().get();
    }

    @After
    public void tearDown() {
        // Restores the shared static values so an open room or a running exam set in one test
        // cannot silence the next.
        MessagesActivity.currentChatRoomId = "0";
        StudentInsideExam.examRunning = false;
    }

    /**
     * Every value is a string, including the icon resource id and the membersCanWrites flag.
     * Sender and manager addresses are mixed case so the tests can see them lower-cased in the tap
     * intent, and the body starts with ": " because the text is expected to be the sender name
     * joined directly to it.
     */
    static RemoteMessage push(String type, String room, String receiver, String body) {
        Bundle data = new Bundle();
        data.putString("MyChatRoomId", room);
        data.putString("receiver", receiver);
        data.putString("chat_type", type);
        data.putString("chatHeaderName", "Room " + room);
        data.putString("sender_name", "Sam");
        data.putString("sender", "Sam@Mail.Example");
        data.putString("senderImage", "");
        data.putString("shortyLink", "https://links.example/" + room);
        data.putString("managerEmails", "Boss@Mail.Example");
        data.putString("icon", String.valueOf(R.mipmap.ic_launcher));
        data.putString("body", body);
        data.putString("title", "Group " + room);
        data.putString("membersCanWrites", "true");
        return new RemoteMessage(data);
    }

    /**
     * Collects everything posted so far through Robolectric's shadow of the service's
     * NotificationManager.
     */
    List<Notification> posted() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        return shadow.getAllNotifications();
    }

    /**
     * Throws AssertionError instead of returning null so a missing notification fails with its
     * title; a notification without a title extra throws NullPointerException at toString.
     */
    Notification titled(String title) {
        for (Notification n : posted())
            if (title.equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) return n;
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void groupPushShowsNotificationThatOpensItsRoom() {
        // Two rooms, and receivers differing only in case, must each produce their own
        // notification.
        service.onMessageReceived(push("group", "room1", "Me@Mail.Example", ": hello"));
        service.onMessageReceived(push("group", "room2", "me@mail.example", ": again"));

        assertEquals(2, posted().size());
        Notification first = titled("Group room1");
        Notification second = titled("Group room2");
        // The channel id is compared literally, so a renamed channel fails here; the text is the
        // sender name followed by the body.
        assertEquals("com.example.learningway", first.getChannelId());
        assertEquals("Sam: hello", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent unwraps each PendingIntent to the intent a tap would launch.
        Intent tap1 = shadowOf(first.contentIntent).getSavedIntent();
        Intent tap2 = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals(MessagesActivity.class.getName(), tap1.getComponent().getClassName());
        assertEquals("room1", tap1.getStringExtra("MyChatRoomId"));
        // Sender and manager addresses are expected lower-cased in the extras, and the extra keys
        // are checked exactly as spelled.
        assertEquals("sam@mail.example", tap1.getStringExtra("senderEmail"));
        assertEquals("me@mail.example", tap1.getStringExtra("currentUserEmail"));
        assertEquals("boss@mail.example", tap1.getStringExtra("managerEmaila"));
        assertEquals("Room room1", tap1.getStringExtra("OtherUserName"));
        assertEquals("true", tap1.getStringExtra("memberCanWrite"));
        // a later notification's tap opens its own room, not the first one
        assertEquals("room2", tap2.getStringExtra("MyChatRoomId"));
        // Different request codes keep the second PendingIntent from replacing the first one's
        // extras, since PendingIntents differing only in extras count as the same.
        assertNotEquals(shadowOf(first.contentIntent).getRequestCode(), shadowOf(second.contentIntent).getRequestCode());
        assertTrue((shadowOf(second.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
    }

    @Test
    public void managerPushOpensMainScreen() {
        // A manager-type push is expected to open the logged-in main screen and pass its chat type
        // along, with an immutable PendingIntent as well.
        service.onMessageReceived(push("manager", "room3", "me@mail.example", ": news"));
        PendingIntent pending = posted().get(0).contentIntent;
        assertTrue((shadowOf(pending).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        Intent tap = shadowOf(pending).getSavedIntent();
        assertEquals(loggedInScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals("manager", tap.getStringExtra("chat_type"));
    }

    @Test
    public void noNotificationForOpenRoomOrOtherReceiver() {
        // A push for the room already open and a push for another receiver must each post nothing.
        MessagesActivity.currentChatRoomId = "room1";
        service.onMessageReceived(push("group", "room1", "me@mail.example", ": hi"));
        service.onMessageReceived(push("group", "room2", "other@mail.example", ": hi"));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void pushDuringExamIsSilent() {
        service.onMessageReceived(push("group", "room1", "me@mail.example", ": hi"));
        // The flag rises between the pushes, so the first keeps a real sound and the second is
        // expected to carry Uri.EMPTY to stay silent.
        StudentInsideExam.examRunning = true;
        service.onMessageReceived(push("group", "room2", "me@mail.example", ": hi"));
        assertNotEquals(android.net.Uri.EMPTY, titled("Group room1").sound);
        assertEquals(android.net.Uri.EMPTY, titled("Group room2").sound);
    }

    @Test
    public void newTokenIsStoredForSignedInUser() {
        // The token is expected in preferences under fcmZ_token and in the Tokens document named
        // by the user's email, field text; idling lets the Firestore write finish before it is
        // read.
        service.onNewToken("token-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-1", service.getSharedPreferences("PREFS", 0).getString("fcmZ_token", ""));
        // The one-element array carries the snapshot out of the lambda, which can only capture
        // effectively final locals; the next idle delivers the read.
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection("Tokens").document("me@mail.example").get()
                .addOnCompleteListener(task -> doc[0] = task.getResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-1", doc[0].getString("text"));
    }
}
