/*
 * Turns incoming Firebase Cloud Messaging data messages into chat notifications and keeps this
 * device's messaging token registered. onMessageReceived drops messages for the chat room that is
 * already open or meant for another account, then passes the rest to handleMessage. handleMessage
 * reads the payload, downloads the sender image, builds the tap intent and picks the channel
 * builder or the compat builder by API level. Both builders read the fields handleMessage sets, so
 * handleMessage must run first, and both keep one notification per chat room by cancelling the
 * earlier one. onNewToken stores the token and the lowercased email in the PREFS preferences, and
 * handleMessage reads that email back.
 */
package com.bravovel.learningway.Notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.loggedInScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessagingService;

import app.notification.NotificationData;
import app.notification.NotificationHelper;
import app.notification.TextHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessaging extends FirebaseMessagingService {
    public String chatRoomId;
    public String senderName;
    public String body;
    public String title;
    public String iconId;
    /**
     * Used only by onNewToken to store the token document.
     */
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public Uri soundUri;
    // Id given to the next posted notification
    public static int notificationCounter = 0;

    // Notifications currently shown, one per chat room
    public ArrayList<NotificationData> activeNotifications = new ArrayList<>();
    /**
     * Set by onMessageReceived or onNewToken; when it is null, the group branch of handleMessage
     * posts nothing.
     */
    public FirebaseUser currentUser;
    public String userEmail = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Read before the try, so the room id is also set when the catch path posts the
        // notification.
        chatRoomId = remoteMessage.getData().get("MyChatRoomId");
        try {
            //block if user is opening the chat
            FirebaseAuth auth = FirebaseAuth.getInstance();
            currentUser = auth.getCurrentUser();
            // With no signed-in user, getEmail throws here and the catch below posts the
            // notification anyway.
            userEmail = currentUser.getEmail();
            userEmail = userEmail.toLowerCase();
            String notificationReceiver = remoteMessage.getData().get("receiver");
            notificationReceiver = notificationReceiver.toLowerCase();
            // 1- comparing the chat room id to the current chat who is opened now
            if (!(MessagesActivity.currentChatRoomId.equals(chatRoomId))) {
                // 2- comparing if the current signed in user equals the receiver email make sure if he is already in the chat screen now
                if ((userEmail.equals(notificationReceiver))) {
                    handleMessage(remoteMessage);
                }

            }
        } catch (Exception e) {
            // Any exception in the checks above lands here, for example no signed-in user or a
            // payload without a receiver field. The notification is then posted without the
            // open-chat and receiver filters.
            handleMessage(remoteMessage);
        }


    }

    @Override
    public void onNewToken(String token) {
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            currentUser = auth.getCurrentUser();
            // Without a signed-in user only the token is kept.
            if (currentUser != null)
                userEmail = currentUser.getEmail().toLowerCase();
            // Same preferences file and "UserEmail" key that handleMessage and the conference
            // waiting screen read; apply writes in the background.
            SharedPreferences pref = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("fcmZ_token", token);
            if (currentUser != null)
                editor.putString("UserEmail", userEmail);
            editor.apply();
            if (currentUser != null) {
                CollectionReference tokenRef = firestore.collection("Tokens");
                TextHolder textHolder = new TextHolder(token);
                // The document id is the email as returned by getEmail, not the lowercased copy
                // saved above.
                tokenRef.document(currentUser.getEmail()).set(textHolder);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Reads the payload into the shared fields, builds the intent for a tap, then posts through
     * one of the two builders below. Only "group" and "manager" chat types post anything; any
     * other value returns without a notification.
     */
    public final void handleMessage(RemoteMessage remoteMessage) {
        String chatType = remoteMessage.getData().get("chat_type");
        SharedPreferences pref = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // The receiver sent to the chat screen comes from the email saved by onNewToken, not from
        // the payload, and is "" if none was saved.
        String receiver = pref.getString("UserEmail", "");
        receiver = receiver.toLowerCase();
        String chatHeaderName = remoteMessage.getData().get("chatHeaderName");
        senderName = remoteMessage.getData().get("sender_name");
        String sender = remoteMessage.getData().get("sender");
        // Lowercased so the later comparison with the signed-in email does not depend on case in
        // the payload.
        sender = sender.toLowerCase();
        String senderImage = remoteMessage.getData().get("senderImage");
        String shortyLink = remoteMessage.getData().get("shortyLink");
        String managerEmails = remoteMessage.getData().get("managerEmails");
        managerEmails = managerEmails.toLowerCase();
        iconId = remoteMessage.getData().get("icon");
        body = remoteMessage.getData().get("body");
        title = remoteMessage.getData().get("title");


        Intent messagesIntent = new Intent(this, MessagesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("senderEmail", sender);
        bundle.putString("senderImage", senderImage);
        bundle.putString("sender_name", senderName);
        bundle.putString("chat_type", chatType);
        bundle.putString("MyChatRoomId", chatRoomId);
        bundle.putString("currentUserEmail", receiver);
        bundle.putString("shortLinks", shortyLink);
        bundle.putString("managerEmaila", managerEmails);
        bundle.putString("OtherUserName", chatHeaderName);
        bundle.putString("groupNames", title);
        Bitmap bitmap = null;
        try {
            // Downloads the sender image on the calling thread. On any failure, such as a bad URL
            // or no network, bitmap stays null and the notification has no large icon.
            URL url = new URL(senderImage);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        largeIcon = bitmap;
        // While StudentInsideExam.examRunning is set, the sound is an empty Uri instead of the
        // default notification tone.
        if(!StudentInsideExam.examRunning){
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }else{
            soundUri = Uri.EMPTY;
        }
        if (chatType.equals("group")) {
            String membersCanWrites = remoteMessage.getData().get("membersCanWrites");
            bundle.putString("memberCanWrite", membersCanWrites);
            messagesIntent.putExtras(bundle);
            messagesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A distinct action and request code per notification keep each tap on its own room.
            messagesIntent.setAction(Long.toString(System.currentTimeMillis()));
            // The request code equals the id the notification is about to get. Together with the
            // unique action, this stops two rooms from sharing one PendingIntent. FLAG_ONE_SHOT
            // lets it fire once.
            contentIntent = PendingIntent.getActivity(this, notificationCounter, messagesIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            if (currentUser != null) {
                // The sender's own group messages are not shown, and nothing is shown when no user
                // was recorded.
                if (!sender.equals(currentUser.getEmail())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        showChannelNotification();
                    } else {
                        showCompatNotification();
                    }
                }

            }
        } else if (chatType.equals("manager")) {
            // Manager messages open the logged-in screen with only the chat type and skip the
            // sender check.
            Intent intent = new Intent(this, loggedInScreen.class);
            Bundle managerBundle = new Bundle();
            managerBundle.putString("chat_type", chatType);
            intent.putExtras(managerBundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            contentIntent = PendingIntent.getActivity(this, notificationCounter, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showChannelNotification();
            } else {
                showCompatNotification();
            }
        }
    }

    /**
     * Posts through NotificationCompat with no channel id; handleMessage calls it only below API
     * 26.
     */
    public final void showCompatNotification() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, (String) null);
        // iconId must be a decimal resource id string; otherwise parseInt throws
        // NumberFormatException.
        int notificationIcon = Integer.parseInt(iconId);
        builder.setSmallIcon(notificationIcon);
        builder.setContentTitle(title);
        // Sender name and body are joined with no separator, so any spacing must come from the
        // payload.
        builder.setContentText(senderName + body);
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setContentIntent(contentIntent);
        builder.setLargeIcon(largeIcon);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel(chatRoomId);
        }
        // replace an earlier notification of the same chat room
        for (int i = 0; i < activeNotifications.size(); i++) {
            if (activeNotifications.get(i).chatRoomId.equals(chatRoomId)) {
                manager.cancel(activeNotifications.get(i).id);
                activeNotifications.remove(i);
                // Setting i to the size ends the loop after the first match, so at most one entry
                // is removed per post.
                i = activeNotifications.size();
            }
        }

        // Worked example: counter 3, room A shown as id 1 gives cancel 1, notify 3, list entry (3,
        // A), counter 4.
        manager.notify(notificationCounter, builder.build());
        activeNotifications.add(new NotificationData(notificationCounter, chatRoomId));
        notificationCounter++;
    }

    /**
     * Posts on the fixed channel "com.example.learningway" for API 26 and up, and puts every chat
     * notification in one group.
     */
    public final void showChannelNotification() {
        NotificationHelper notificationHelper = new NotificationHelper(MyFirebaseMessaging.this);
        Notification.Builder builder = new Notification.Builder(notificationHelper.getApplicationContext(), "com.example.learningway")
                .setContentIntent(contentIntent)
                .setContentTitle(title)
                .setContentText(senderName + body)
                .setSmallIcon(Integer.parseInt(iconId))
                .setSound(soundUri)
                .setAutoCancel(true)
                .setLargeIcon(largeIcon)
                .setGroup("test group 1");
        // replace an earlier notification of the same chat room
        for (int i = 0; i < activeNotifications.size(); i++) {
            if (activeNotifications.get(i).chatRoomId.equals(chatRoomId)) {
                // Uses the manager from NotificationHelper so the cancel and the notify go through
                // the same service.
                notificationHelper.getNotificationManager().cancel(activeNotifications.get(i).id);
                activeNotifications.remove(i);
                i = activeNotifications.size();
            }
        }

        notificationHelper.getNotificationManager().notify(notificationCounter, builder.build());
        activeNotifications.add(new NotificationData(notificationCounter, chatRoomId));
        notificationCounter++;

    }
}
