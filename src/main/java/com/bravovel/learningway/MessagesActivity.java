/*
 * Runs one chat screen, either a one-to-one chat or a group or manager room, on top of Firestore,
 * Firebase Storage and an FCM client. onCreate reads the room and peer from one of two intent
 * extra layouts. It then picks the collection names and timestamp field for the chat type and
 * wires the send, media and scroll handlers. onResume loads the newest page of messages once and
 * attaches a live listener that adds later ones to the shared messages list, rebuilding the
 * adapter each time. sendMessage writes outgoing text or image URLs and looks up recipients' token
 * documents to notify them, while images gathered from the gallery grid, the system picker or the
 * camera collect in selectedItems before uploadImageBytes stores them with one fallback attempt.
 * onPause and onDestroy remove the Firestore listeners and reset currentChatRoomId.
 */
package com.bravovel.learningway;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;

import app.auth.AttachmentMenuListener;
import app.auth.ConnectionProbe;
import app.auth.NoOpCallback;
import app.auth.RoomNotificationSendListener;
import app.auth.HideOnTouchListener;
import app.auth.ImageUploadListener;
import app.auth.MessagesResultSupplier;
import app.auth.MessagesScrollListener;
import app.auth.NotificationSendListener;
import app.auth.SendImagesClickListener;
import app.auth.SendMessageClickListener;
import app.auth.ToggleVisibilityClickListener;
import app.chats.FcmApi;
import app.chat.ChatMessageAdapter;
import app.chat.MessageComparator;
import app.imagepicker.ImageEntry;
import app.imagepicker.ImageItem;
import app.imagepicker.ImagePickerAdapter;
import app.imagepicker.SelectedImageAdapter;
import app.model.ChatMessage;
import app.notification.NotificationMessage;
import app.notification.SharedHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

public class MessagesActivity extends AppCompatActivity {

    /**
     * Room id of the chat in front, held statically. onResume sets it to chatRoomId and onPause
     * and onDestroy put back "0", so "0" means this screen is not showing a chat.
     */
    public static String currentChatRoomId = "0";

    public RelativeLayout bottomBar;
    public LinearLayout linearShare, uploadMediaLayout, mediaLayout;
    public Button doneButton;
    public ImageButton sendButton, openMediaButton;
    public boolean isConnected;
    public EditText sendMessagesEdittext;
    /**
     * Icons of the two action tiles that loadGalleryImages puts at the head of the image grid.
     * Entry i pairs with tileNames[i], so both arrays must keep the same length and order.
     */
    public int[] tileIcons = {R.drawable.ic_camera_white_30dp, R.drawable.ic_folder_white_30dp};
    public String[] tileNames = {"Camera", "Folder"};
    /**
     * Columns read from MediaStore: the file path and the size in bytes. loadGalleryImages and
     * addPickedUri both query with this projection.
     */
    public String[] projections = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
    public FcmApi apiService;
    public ProgressDialog progressDialog;
    public RecyclerView messagesRecyclerView, selectedRecyclerView, imageRecyclerView;
    public LinearLayoutManager messagesLayoutManager;
    /**
     * conversations names the sub-collection under each room document and is empty until onCreate
     * picks it from chatType. currentUserName doubles as the flag loadUserPrefs checks: while it
     * is empty, the stored profile is read again.
     */
    public String currentUserName = "", currentMediaPath, currentUserEmail, chatTitle = "", currentUserId, otherUserImage, otherUserName, otherUserEmail, messageText, currentUserImage, chatType, conversations = "", memberCanWrite, groupName, managerEmail, startCursor, shortLink;
    public String disconnectedMessage;
    public TextView disableAdTextView;

    /**
     * Firestore registrations, where null means not attached. Attach paths test for null first so
     * a second listener is not added, and removal always sets the field back to null so it can be
     * attached again.
     */
    public ListenerRegistration roomsIdRegistration = null, messagesListener = null;

    /**
     * Message list passed to every adapter that setupMessageAdapter builds. loadRecentMessages
     * fills it from the first page and listenForMessages appends later messages, skipping any
     * msgId already present.
     */
    public final ArrayList<ChatMessage> messages = new ArrayList<>();

    /**
     * Size of messages as last read. It is recomputed at the start of loadRecentMessages and
     * listenForMessages and after each adapter rebuild.
     */
    public int messageCount;
    public ChatMessageAdapter messagesAdapter;
    public String chatRoomId = "0";
    public FirebaseFirestore rootRef = FirebaseFirestore.getInstance();
    public ArrayList<ImageEntry> selectedItems;

    public CollectionReference contentRef, tokensRef;

    /**
     * Emails of room members other than the current user, kept up to date by listenForRoomMembers.
     * sendMessage sends one room notification per entry.
     */
    public ArrayList<String> mParticipants = new ArrayList<>();
    public Context context = this;
    public AdView adView;
    public Timestamp timestamp;
    public ArrayList<ImageItem> imageItems;
    public StorageReference uploadsRef;
    public StorageReference messageImageRef;

    public SelectedImageAdapter selectedFilesAdapter;
    public ImagePickerAdapter adapter;
    /**
     * Firestore field the message queries sort by: timestampTest for one-to-one chats and
     * timestampTest2 for group and manager rooms. It is empty until onCreate sets it, so no
     * message query may run earlier.
     */
    public String orderType = "";

    public String cameraImageUri;
    public ConnectionProbe networkChecker = new ConnectionProbe();
    /**
     * Set once ads have been set up in this activity instance, so each later onResume only resumes
     * the existing AdView.
     */
    public boolean mAdsInitialized = false;

    /**
     * Builds a new ChatMessageAdapter over the shared messages list with the given title, sorts
     * the adapter's list with MessageComparator, attaches it to the message RecyclerView and
     * records the count. Both loaders call it after every added message, so each call replaces the
     * previously attached adapter.
     */
    public static void setupMessageAdapter(MessagesActivity messagesActivity, String title) {

        messagesActivity.messagesAdapter = new ChatMessageAdapter(messagesActivity.context, messagesActivity.messages, title, messagesActivity.chatType, messagesActivity.chatRoomId);
        List messageList = messagesActivity.messagesAdapter.messages;
        // A null list is left unsorted; the adapter is attached either way.
        if (messageList != null) {
            Collections.sort(messageList, new MessageComparator(messagesActivity.messagesAdapter));
        }
        messagesActivity.messagesRecyclerView.setAdapter(messagesActivity.messagesAdapter);
        messagesActivity.messageCount = messagesActivity.messages.size();
    }

    /**
     * onResume calls this with otherUserImage as the title whenever no message listener is
     * attached. If messages are already held, as after onPause removed the listener, it only
     * reattaches the listener from the newest held message; with none held it first fetches one
     * page.
     */
    public final void loadRecentMessages(String title) {

        messageCount = messages.size();

        if (messageCount > 0) {
            if (messagesListener == null)
                listenForMessages(title);
        } else {

            // First page: the 15 newest documents by orderType, read once. The live listener is
            // attached only after this page arrives, so its start cursor can come from the fetched
            // messages.
            Task<QuerySnapshot> recentTask = contentRef.document(chatRoomId).collection(conversations)
                    .orderBy(orderType, Query.Direction.DESCENDING).limit(15L).get();

            recentTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    // On a failed fetch nothing is shown and no listener is attached. The next
                    // onResume tries again, because messagesListener is still null and messages is
                    // still empty.
                    if (task.isSuccessful()) {
                        QuerySnapshot snapshot = task.getResult();
                        Objects.requireNonNull(snapshot);

                        for (QueryDocumentSnapshot document : snapshot) {
                            final ChatMessage chatMessage = document.toObject(ChatMessage.class);
                            messages.add(chatMessage);

                            // The title is chosen only while the list holds at most five messages.
                            // For example, on a full page of 15, documents 6 to 15 reuse the
                            // chatTitle picked at document 5.
                            if (messages.size() <= 5) {
                                if (chatType.equals("one")) {
                                    chatTitle = title;
                                }
                                if (chatType.equals("group") || chatType.equals("manager")) {
                                    chatTitle = "";
                                }
                            }
                            // Runs once per document, so a full page rebuilds the adapter 15 times
                            // and only the last adapter stays attached.
                            setupMessageAdapter(MessagesActivity.this, chatTitle);

                        }
                        // The null check keeps a single message listener if another path attached
                        // one first.
                        if (messagesListener == null)
                            listenForMessages(title);

                    }
                }
            });
        }
    }

    /**
     * With no message yet, the listener starts at the room's first message. The registration
     * is kept in messagesListener so onPause and onDestroy can remove it, and a non-null value
     * stops a second listener from being attached.
     */
    public final void listenForMessages(String title) {

        messageCount = messages.size();

        // The cursor is the newest message (the list is sorted oldest first); an empty room has none.
        ChatMessage newest = messageCount > 0 ? messages.get(messageCount - 1) : new ChatMessage();
        startCursor = newest.msgId;
        // The cursor timestamp must come from the same field the query orders by, so the start
        // position matches the sort.
        timestamp = orderType.equals("timestampTest") ? newest.timestampTest : newest.timestampTest2;

        // Ordering by msgId after the timestamp breaks ties between messages with equal timestamps
        // and gives startAt a second value to pin the exact starting document.
        Query sortedQuery = contentRef.document(chatRoomId)
                .collection(conversations).orderBy(orderType, Query.Direction.ASCENDING).orderBy(FieldPath.of("msgId"), Query.Direction.ASCENDING);
        // start the listener at the newest message; it is delivered again and skipped below
        messagesListener = (messageCount > 0 ? sortedQuery.startAt(timestamp, startCursor) : sortedQuery).addSnapshotListener(new EventListener() {
            @Override
            public void onEvent(Object value, FirebaseFirestoreException error) {
                QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) value;
                // Events that carry an error are ignored without any message to the user.
                if (error == null) {
                    try {
                        // Every change, including the listener's first batch, is treated as a
                        // message to add. A change to a document already shown is dropped by the
                        // msgId check below.
                        for (DocumentChange dc : queryDocumentSnapshots.getDocumentChanges()) {
                            final ChatMessage chatMessage = dc.getDocument().toObject(ChatMessage.class);
                            Objects.requireNonNull(chatMessage);
                            if (chatType.equals("one")) {
                                chatTitle = title;
                            }
                            if (chatType.equals("group") || chatType.equals("manager")) {
                                chatTitle = "";
                            }
                            // Linear scan by msgId, so neither the cursor message delivered again
                            // by startAt nor a document already fetched by loadRecentMessages is
                            // added twice. With n held messages, each change costs n comparisons.
                            boolean shown = false;
                            for (ChatMessage m : messages) shown |= Objects.equals(m.msgId, chatMessage.msgId);
                            if (!shown) messages.add(chatMessage);

                            setupMessageAdapter(MessagesActivity.this, chatTitle);
                        }
                    } catch (Exception ex) {

                    }
                }
            }

        });
    }

    /**
     * Shows the text as a long toast through the activity context.
     */
    public static void showToast(MessagesActivity messagesActivity, String message) {
        Toast.makeText(messagesActivity.context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Switches the bottom area to the upload panel and fills a 4-column grid with every image
     * MediaStore reports, most recently modified first, with the Camera and Folder tiles in front.
     * Each call starts from fresh imageItems and selectedItems lists, so earlier selections are
     * dropped. GalleryClicked and the permission result for request code 1 both lead here.
     */
    public final void loadGalleryImages() {

        uploadMediaLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);

        imageRecyclerView = findViewById(R.id.img_recycler_view);
        selectedRecyclerView = findViewById(R.id.selected_recycler_view);

        selectedItems = new ArrayList<>();

        imageItems = new ArrayList<>();
        imageItems.clear();

        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // The sort argument is a raw ORDER BY clause on the date_modified column.
        Cursor mediaCursor = getContentResolver().query(collection, projections, null, null, "date_modified DESC");

        // The outer while only moves to the first row; the inner do-while then walks all remaining
        // rows, so the outer test fails at its next check. Column indexes are looked up once here
        // and reused for every row.
        while (mediaCursor.moveToNext()) {
            int dataCol = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int sizeCol = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

            do {

                // A null DATA value skips the row through continue, which in a do-while still runs
                // the moveToNext test, so the scan goes on.
                currentMediaPath = mediaCursor.getString(dataCol);
                // A row without a file path cannot be shown as a tile.
                if (currentMediaPath == null) continue;
                currentMediaPath = String.valueOf(Uri.fromFile(new File(currentMediaPath)));

                // SIZE is in bytes and integer division gives whole KB, so 250000 bytes becomes
                // 244.
                final long size = mediaCursor.getLong(sizeCol) / 1024;

                ImageItem imageItem = new ImageItem();
                imageItem.path = currentMediaPath;
                imageItem.size = size;

                imageItems.add(imageItem);
            } while (mediaCursor.moveToNext());
        }
        mediaCursor.close();

        imageRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));

        adapter = new ImagePickerAdapter(getApplicationContext(), imageItems);
        imageRecyclerView.setAdapter(adapter);

        // Taps are reported through this static listener, which every ImagePickerAdapter shares;
        // the most recent call's activity receives them.
        ImagePickerAdapter.listener = new AttachmentMenuListener(this);

        // Inserting at i keeps the tiles in array order at 0 and 1 and shifts every gallery image
        // up by two. Positions used with imageItems, as in selectMediaItem, refer to this combined
        // list.
        for (int i = 0; i < tileIcons.length; i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.iconRes = tileIcons[i];
            imageItem.name = tileNames[i];
            imageItems.add(i, imageItem);
        }

        adapter.notifyDataSetChanged();

        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        selectedFilesAdapter = new SelectedImageAdapter(context, selectedItems);
        selectedRecyclerView.setAdapter(selectedFilesAdapter);
        selectedItems.clear();

    }

    /**
     * Marks the tile at pos as selected, puts its path and size at the front of selectedItems,
     * then redraws both lists.
     */
    public void selectMediaItem(int pos) {
        if (!selectedItems.contains(imageItems.get(pos).path)) {
            imageItems.get(pos).selected = true;
            selectedItems.add(0, new ImageEntry(imageItems.get(pos).path, imageItems.get(pos).size));

            Log.e("mnmn", "8888890" + imageItems.get(pos).path + "\n" + imageItems.get(pos).size);
            selectedFilesAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes every selectedItems entry whose path exactly equals the tile's path and clears the
     * tile's selected flag. Action tiles have no path, so they are skipped.
     */
    public void deselectMediaItem(int pos) {
        Log.e("mnmn", "teeet1");
        for (int i = 0; i < selectedItems.size(); i++) {
            Log.e("mnmn", "teeet2");
            if (imageItems.get(pos).path != null) {
                Log.e("mnmn", "teeet3");
                if (selectedItems.get(i).path.equals(imageItems.get(pos).path)) {
                    Log.e("mnmn", "teeet4");
                    imageItems.get(pos).selected = false;

                    selectedItems.remove(i);
                    // Stepping back after a removal makes the loop check the entry that shifted
                    // into index i. For example, removing at i = 1 moves the old index 2 to 1.
                    i--;
                    selectedFilesAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Any tile with the same path, compared case-insensitively, is removed first, so the picked
     * image is re-added as a selected tile right after the Camera and Folder tiles.
     * A path that is already selected is not added again.
     */
    public void addMediaItem(String path, long size) {
        if (selectedItems.stream().noneMatch(entry -> entry.path.equalsIgnoreCase(path))) {
            for (int i = 0; i < imageItems.size(); i++) {
                if (imageItems.get(i).path != null && imageItems.get(i).path.equalsIgnoreCase(path)) {
                    imageItems.remove(i);
                }
            }
            addSelectedItem(path, size);
        }
    }

    /**
     * Inserts a selected tile and a queue entry for the path without checking for duplicates.
     * addMediaItem runs that check before calling here, while the camera result calls this
     * directly.
     */
    public final void addSelectedItem(String path, long size) {
        ImageItem imageItem = new ImageItem();
        imageItem.path = path;
        imageItem.size = size;
        imageItem.selected = true;
        // Index 2 places the picked image right after the Camera and Folder tiles at 0 and 1. It
        // needs imageItems to already hold those two entries, i.e. loadGalleryImages must have run
        // first.
        imageItems.add(2, imageItem);

        // The newest selection goes to the front of selectedItems.
        selectedItems.add(0, new ImageEntry(path, size));
        selectedFilesAdapter.notifyDataSetChanged();

        adapter.notifyDataSetChanged();

    }

    /**
     * Resolves a picked URI to a file path through the DATA column when the provider supplies one,
     * and otherwise falls back to the URI string itself. The size comes from the caller, and a
     * null cursor adds nothing.
     */
    public void addPickedUri(Uri uri, long size) {

        Cursor cursor = getContentResolver().query(uri, projections, null, null, null);
        if (cursor != null) {

            // Each returned row is offered to addMediaItem, which drops a path that is already
            // selected.
            while (cursor.moveToNext()) {

                String currentMediaPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                if (currentMediaPath != null) {
                    addMediaItem(currentMediaPath, size);
                    Log.e("mnmn13A", "" + currentMediaPath);
                } else {
                    addMediaItem(String.valueOf(uri), size);
                    Log.e("mnmn13B", "" + uri);
                }
            }
            cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        SessionState.reset();
        Intent intent = new Intent(this, loggedInScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loggedInScreen.selectedTab = 0;
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // emoji support through downloadable fonts
        androidx.core.provider.FontRequest fontRequest = new androidx.core.provider.FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs);

        androidx.emoji.text.EmojiCompat.Config emojiConfig = new androidx.emoji.text.FontRequestEmojiCompatConfig(getApplicationContext(), fontRequest);
        // With setReplaceAll(true), EmojiCompat draws every emoji with its own font rather than
        // only those the system font lacks.
        emojiConfig.setReplaceAll(true);
        NoOpCallback initCallback = new NoOpCallback(this);

        emojiConfig.registerInitCallback(initCallback);
        // The shared instance is created at most once per process. Only the first onCreate's
        // configuration and callback take effect.
        androidx.emoji.text.EmojiCompat.init(emojiConfig);

        setContentView(R.layout.activity_messages);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // requireNonNull fails fast if the theme supplies no action bar. The bar title is blanked
        // and the peer's name is shown in users_names instead.
        Objects.requireNonNull(actionBar).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow opens the logged-in screen on its first tab with CLEAR_TOP; this handler
        // itself does not call finish.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loggedInScreen.selectedTab = 0;
                Intent intent = new Intent(context, loggedInScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // the shared FCM client is built once
        if (SharedHolder.retrofit == null) {
            // The base URL comes from the fcm.base.url system property when set, otherwise the
            // default FCM endpoint. Retrofit requires it to end with a slash.
            SharedHolder.retrofit = new Retrofit.Builder().baseUrl(System.getProperty("fcm.base.url", "https://fcm.googleapis.com/"))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        apiService = SharedHolder.retrofit.create(FcmApi.class);

        messagesRecyclerView = findViewById(R.id.recycler_view3);
        messagesRecyclerView.setHasFixedSize(true);
        messagesLayoutManager = new LinearLayoutManager(getApplicationContext());
        // stackFromEnd fills the list from the bottom, so a short conversation sits next to the
        // input bar.
        messagesLayoutManager.setStackFromEnd(true);
        messagesRecyclerView.setLayoutManager(messagesLayoutManager);

        ImageView userImageView = findViewById(R.id.profiles_images);
        TextView userTextView = findViewById(R.id.users_names);
        mediaLayout = findViewById(R.id.linear_media);

        sendButton = findViewById(R.id.btn_send);
        doneButton = findViewById(R.id.done);
        linearShare = findViewById(R.id.linear_share);
        LinearLayout linearGallery = findViewById(R.id.linear_gallery);
        uploadMediaLayout = findViewById(R.id.upload_media);
        LinearLayout linearFiles = findViewById(R.id.linear_files);
        openMediaButton = findViewById(R.id.btn_open_media);
        bottomBar = findViewById(R.id.bottom);
        RelativeLayout sendBar = findViewById(R.id.send_bar);


        sendMessagesEdittext = findViewById(R.id.text_send);

        Intent intent = getIntent();

        // There are two launch shapes: one keyed by ChatType, and one keyed by senderEmail that
        // uses different extra names. Both lower-case the current user's email so that comparisons
        // with the lower-cased managerEmail do not depend on case.
        if (intent.getStringExtra("ChatType") != null && !Objects.equals(intent.getStringExtra("ChatType"), "")) {

            shortLink = intent.getStringExtra("myShortLink");

            otherUserEmail = intent.getStringExtra("OtherUserEmail");

            otherUserName = intent.getStringExtra("OtherUserName");

            chatType = intent.getStringExtra("ChatType");

            otherUserImage = intent.getStringExtra("OtherUserImageUrls");

            currentUserEmail = intent.getStringExtra("myEmail");
            currentUserEmail = currentUserEmail.toLowerCase();

            groupName = intent.getStringExtra("groupName");

            chatRoomId = intent.getStringExtra("chatRoomId");

        } else if (intent.getStringExtra("senderEmail") != null && !Objects.equals(intent.getStringExtra("senderEmail"), "")) {

            shortLink = intent.getStringExtra("shortLinks");

            otherUserEmail = intent.getStringExtra("senderEmail");

            otherUserName = intent.getStringExtra("OtherUserName");

            otherUserImage = intent.getStringExtra("senderImage");

            chatType = intent.getStringExtra("chat_type");

            chatRoomId = intent.getStringExtra("MyChatRoomId");

            currentUserEmail = intent.getStringExtra("currentUserEmail");
            currentUserEmail = currentUserEmail.toLowerCase();

            groupName = intent.getStringExtra("groupNames");

        }
        // One of the two branches must have set chatType, because it is read next to choose the
        // collections.
        String contentCollection;
        String messagesTimestamps;
        // In group and manager rooms the manager sees the share row. The input bar shows when
        // members may write; when they may not, only the manager keeps it, and only users who can
        // write start the member listener here. onResume still registers that listener if it is
        // null.
        if (chatType.equals("group") || chatType.equals("manager")) {
            memberCanWrite = intent.getStringExtra("memberCanWrite");
            managerEmail = intent.getStringExtra("managerEmaila");
            managerEmail = managerEmail.toLowerCase();
            if (managerEmail.equals(currentUserEmail)) {
                linearShare.setVisibility(View.VISIBLE);
            }
            if (memberCanWrite.equals("Yes")) {
                bottomBar.setVisibility(View.VISIBLE);
                if (roomsIdRegistration == null)
                    listenForRoomMembers();
            } else if (memberCanWrite.equals("No")) {
                if (!managerEmail.equals(currentUserEmail)) {
                    bottomBar.setVisibility(View.GONE);
                } else {
                    if (roomsIdRegistration == null)
                        listenForRoomMembers();
                }
            }
            // Rooms and one-to-one chats live in separate collections and sort by different
            // timestamp fields. orderType and conversations must be set before any message query.
            contentCollection = "RoomContent";
            conversations = "RoomChats";
            messagesTimestamps = "timestampTest2";
        } else {
            contentCollection = "ChatsContent";
            conversations = "ChatsConversations";
            messagesTimestamps = "timestampTest";
        }
        orderType = messagesTimestamps;
        // Loads the name, image and id from preferences now, so currentUserId is set before
        // uploadsRef is built below.
        loadUserPrefs();
        contentRef = rootRef.collection(contentCollection);
        tokensRef = rootRef.collection("Tokens");

        userTextView.setText(otherUserName);

        disconnectedMessage = getString(R.string.DisConnected);

        doneButton.setOnClickListener(new SendImagesClickListener(this));

        sendButton.setOnClickListener(new SendMessageClickListener(this));

        openMediaButton.setOnClickListener(new ToggleVisibilityClickListener(this));

        messagesRecyclerView.setOnTouchListener(new HideOnTouchListener(this));

        messagesRecyclerView.setOnScrollListener(new MessagesScrollListener(this));

        // "default" or an empty string shows the app icon. otherUserImage must not be null at this
        // point.
        if (otherUserImage.equals("default") || otherUserImage.equals("")) {
            userImageView.setImageResource(R.mipmap.ic_launcher);
        } else {

            // Glide must not be started for a destroyed or finishing activity. context is this
            // activity, so the check comes down to those two flags.
            boolean isValid = false;
            if (context != null) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                        isValid = true;
                    }
                } else {
                    isValid = true;
                }
            }
            if (isValid)
                com.bumptech.glide.Glide.with(this).load(otherUserImage).into(userImageView);
        }
        messagesRecyclerView.setAdapter(messagesAdapter);
        // Uploads go under ChatsUploads/<userId>/<roomId>, which keeps each user's files for each
        // room apart.
        uploadsRef = FirebaseStorage.getInstance().getReference("ChatsUploads/" + currentUserId + "/" + chatRoomId);
    }

    public final void updateState() {
    }

    /**
     * Uploads one image to Storage behind a modal progress dialog, from memory when filePath is
     * null and from the path otherwise. i goes into the object name, so two images started in the
     * same millisecond still get distinct names.
     */
    public final void uploadImageBytes(byte[] data, String filePath, int i) {

        try {
            // One dialog at a time: an earlier image's dialog would otherwise stay on screen.
            if (progressDialog != null) progressDialog.dismiss();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.uploading));
            progressDialog.setCancelable(false);
            progressDialog.show();

            // With no connection, the dialog is closed and nothing is uploaded.
            if (!networkChecker.checkConnection(context)) {
                Toast.makeText(context, disconnectedMessage, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                return;
            }
            // The name follows <userId>_<i>_<millis>.jpg; for example, user u7 and i = 2 give
            // u7_2_, then the current time in milliseconds, then .jpg.
            messageImageRef = uploadsRef.child(currentUserId + "_" + i + "_" + System.currentTimeMillis() + ".jpg");

            if (filePath == null) {
                UploadTask bytesUpload = messageImageRef.putBytes(data);
                Log.e("exexeb12", ",,,,,,,,,,");
                uploadWithFallback(bytesUpload, bytesUpload, '1');
                Log.e("exexeb122", ",,,,,,,,,,");

            } else {
                Uri parsedUri = Uri.parse(filePath);
                Uri fileUri = Uri.fromFile(new File(filePath));
                Log.e("exexeb1", ",,,,,,,,,,\n" + fileUri + "\n" + parsedUri);
                UploadTask fileUpload = messageImageRef.putFile(fileUri);
                Log.e("exexeb11", ",,,,,,,,,,\n" + fileUri + "\n" + parsedUri);
                UploadTask uriUpload = messageImageRef.putFile(parsedUri);
                Log.e("exexeb111", ",,,,,,,,,,\n" + fileUri + "\n" + parsedUri);
                uploadWithFallback(fileUpload, uriUpload, '1');
                Log.e("exexeb1111", ",,,,,,,,,,\n" + fileUri + "\n" + parsedUri);
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
            Toast.makeText(context, R.string.failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * '1' runs firstUpload and '2' runs retryUpload; any other code does nothing. A failure under
     * '1' retries once with '2', and a failure under '2' shows the error, so there are at most two
     * attempts.
     */
    public final void uploadWithFallback(StorageTask<UploadTask.TaskSnapshot> firstUpload, StorageTask<UploadTask.TaskSnapshot> retryUpload, char c) {

        StorageTask upload;
        if (c == '1') upload = firstUpload;
        else if (c == '2') upload = retryUpload;
        else return;
        try {
            // MessagesResultSupplier turns the finished upload into the next task, and
            // ImageUploadListener handles its completion; both are given this activity.
            Task uploadOperation = upload.continueWithTask(null, new MessagesResultSupplier(this));
            uploadOperation.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ImageUploadListener(this));

            uploadOperation.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.e("exexebb3", exception + "");
                    // retryUpload is null-checked, so without a fallback the first failure is
                    // shown at once.
                    if (c == '1' && retryUpload != null) {
                        uploadWithFallback(firstUpload, retryUpload, '2');
                    } else {
                        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Log.e("exexebb4", ex + "");
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        try {
            // Ads are set up once per instance, and only for a signed-in user outside two excluded
            // accounts. onPause and onDestroy apply the same account test before touching adView.
            if (!mAdsInitialized && currentUserEmail != null && !currentUserEmail.equals("") && !currentUserEmail.equals("first.admin@mail.example")
                    && !currentUserEmail.equals("second.admin@mail.example")) {

                com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

                    }
                });
                adView = findViewById(R.id.ad_view2);
                disableAdTextView = findViewById(R.id.disable_ad_text_view);
                mAdsInitialized = true;
                com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();

                com.google.android.gms.ads.AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
                // The note under the ad is hidden while an ad loads and shown again after a click
                // or close.
                disableAdTextView.setVisibility(View.GONE);
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        disableAdTextView.setVisibility(View.VISIBLE);
                        adView.resume();
                    }

                    @Override
                    public void onAdClicked() {
                        disableAdTextView.setVisibility(View.VISIBLE);
                        adView.resume();
                    }
                });
                adView.resume();
            } else if (adView != null) {
                adView.resume();
            }
        } catch (Exception ex) {

        }
        try {
            Context activityContext = MessagesActivity.this.context;
            Objects.requireNonNull(activityContext);
            SharedPreferences getPrefs = activityContext.getSharedPreferences("PREFS", MODE_PRIVATE);
            // A stored server version above 1 brings up a prompt that cannot be dismissed. It
            // either opens the app's store listing or finishes this screen. A missing value reads
            // as 0, which shows nothing.
            int versionFromServer = getPrefs.getInt("ApplicationVersionServer", 0);

            if (versionFromServer > 1) {
                new AlertDialog.Builder(MessagesActivity.this.context)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(getString(R.string.update_now))
                        .setMessage(getString(R.string.update_application))
                        .setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bravovel.learningway")));
                            }
                        })
                        .setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception ex) {
        }
        // The room counts as open for as long as this screen is resumed.
        currentChatRoomId = chatRoomId;
        loadUserPrefs();

        // The listener is null on the first resume and after each onPause, so messages are loaded
        // or re-listened every time the screen returns.
        if (messagesListener == null) {
            loadRecentMessages(otherUserImage);
        }

        // Started here for every chat type, one-to-one chats included, if onCreate did not already
        // start it.
        if (roomsIdRegistration == null)
            listenForRoomMembers();

        updateState();
    }

    public void FilesClicked(View view) {
    }

    public void CancelUploading(View view) {
        // Closes the upload panel and the media row and brings back the input bar. Selections stay
        // in selectedItems until loadGalleryImages replaces the list.
        uploadMediaLayout.setVisibility(View.GONE);
        mediaLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    public void GalleryClicked(View view) {
        // On Android 6 and later, both storage permissions must be granted before the grid loads.
        // Otherwise a dialog explains why and requests them with code 1, which
        // onRequestPermissionsResult maps back to loadGalleryImages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(androidx.core.content.ContextCompat.checkSelfPermission(MessagesActivity.this.context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(MessagesActivity.this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {

            new AlertDialog.Builder(MessagesActivity.this.context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.upload_permission))
                    .setMessage(getString(R.string.to_upload_permission))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    })
                    .setNegativeButton(R.string.later, null)
                    .setCancelable(false)
                    .show();
        } else {
            loadGalleryImages();
        }
    }

    public void invites(View view) {

        // Offers the room's shortLink either through the system share sheet or by copying it to
        // the clipboard.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.share_exam_link));
        builder.setMessage(getString(R.string.share_exam_link));
        builder.setPositiveButton(getString(R.string.share), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                String shareBody = shortLink;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));
            }
        });
        builder.setNegativeButton(getString(R.string.copy_link), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", shortLink);
                clipboard.setPrimaryClip(clip);
                showToast(MessagesActivity.this, getString(R.string.text_Copied));
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.show();
    }

    /**
     * Writes one message document under contentRef/chatRoomId/conversations, then fetches
     * recipients' token documents to notify them. The document id is generated first and stored as
     * msgId, which the live listener uses for its cursor tie-break and duplicate check. The server
     * timestamp goes into the field that orderType sorts by.
     */
    public final void sendMessage(String senderEmail, String receiver, String messageText, String msgType) {

        HashMap<String, Object> messageData = new HashMap<>();

        // One-to-one messages are stored without msgType, and they notify the single receiver.
        if (chatType.equals("one")) {
            messageData.put("senderEmail", senderEmail);
            messageData.put("receiver", receiver);
            messageData.put("message", messageText);
            messageData.put("DateTime", "");
            messageData.put("ServerTimes", 1L);
            messageData.put("isSeen", "false");
            messageData.put("timestampTest", FieldValue.serverTimestamp());
            DocumentReference messageRef = contentRef.document(chatRoomId).collection(conversations).document();
            messageData.put("msgId", messageRef.getId());
            // The write is not awaited; the message appears through the snapshot listener rather
            // than being added to the list here.
            messageRef.set(messageData);
            Task<DocumentSnapshot> tokenTask = tokensRef.document(receiver)
                    .get();
            tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new NotificationSendListener(this, currentUserName, messageText, currentUserImage));
        } else {

            messageData.put("senderName", currentUserName);
            messageData.put("senderImage", currentUserImage);

            messageData.put("messageType", msgType);
            messageData.put("senderEmail", senderEmail);
            messageData.put("receiver", receiver);
            // imageUrls and message are exclusive: an image sends its URL in imageUrls. A msgType
            // other than image or text stores neither field.
            if (msgType.equals("image")) {
                messageData.put("imageUrls", messageText);
                messageData.put("message", "");
            } else if (msgType.equals("text")) {
                messageData.put("imageUrls", "");
                messageData.put("message", messageText);
            }

            messageData.put("DateTime", "");
            messageData.put("ServerTimes", 1L);
            messageData.put("timestampTest2", FieldValue.serverTimestamp());
            DocumentReference messageRef = contentRef.document(chatRoomId).collection(conversations).document();
            messageData.put("msgId", messageRef.getId());

            messageRef.set(messageData);

            // There is one token lookup and one notification per member in mParticipants, which
            // excludes the current user. If no members have been loaded yet, nobody is notified.
            for (int i = 0; i < mParticipants.size(); i++) {

                NotificationMessage message = new NotificationMessage(currentUserEmail, R.mipmap.ic_launcher_app_icon_ays, currentUserName, ": " + messageText, groupName,
                        mParticipants.get(i), currentUserImage, chatType, chatRoomId, memberCanWrite, shortLink, managerEmail, otherUserName);

                Task<DocumentSnapshot> tokenTask = tokensRef.document(mParticipants.get(i))
                        .get();
                tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new RoomNotificationSendListener(this, message));
            }
        }
    }

    /**
     * Starts the camera app writing to a fresh file shared through FileProvider, with request code
     * 2 so onActivityResult can pick up cameraImageUri. If no camera app exists or the file cannot
     * be made, nothing starts.
     */
    public final void openCamera() {

        try {
            // Replaces the process VM policy with a default one, which removes any checks set
            // earlier.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();

                } catch (Exception ex) {
                }
                if (photoFile != null) {
                    // The authority must match the FileProvider declared for the app; otherwise
                    // getUriForFile throws and the outer catch logs it.
                    Uri photoURI = FileProvider.getUriForFile(MessagesActivity.this,
                            "com.bravovel.learningway.fileprovider",
                            photoFile);

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(cameraIntent, 2);
                }
            }

        } catch (Exception ex) {
            Log.e("ayError1", ex + "");
        }
    }

    public File cameraFile;

    public File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        try {
            // createTempFile puts a generated part between prefix and suffix, so two captures in
            // the same second still get different names.
            cameraFile = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            Log.e("loccc", "" + cameraFile);
        } catch (Exception ex) {
            Log.e("ayError2", ex + "");
            ex.printStackTrace();
        }
        // cameraFile is read after the try, so it must be non-null here; if createTempFile threw,
        // it keeps its earlier value.
        cameraImageUri = "file://" + cameraFile.getAbsolutePath();

        return cameraFile;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers no results; it counts as not granted.
        if (grantResults.length == 0) return;

        // Code 2 leads to the camera and code 1 to the gallery grid. Only the first result is
        // checked, which for code 1 is the read permission.
        if (requestCode == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadGalleryImages();
        }
    }

    public final void loadUserPrefs() {
        // Reads the name, image and id from PREFS only while currentUserName is empty. Once a name
        // is stored, later calls change nothing; if the stored name is empty, each call reads
        // again.
        if (currentUserName.equals("")) {
            SharedPreferences getPrefs = getSharedPreferences("PREFS", MODE_PRIVATE);
            currentUserImage = getPrefs.getString("Userimg", "");
            currentUserName = getPrefs.getString("Username", "");
            currentUserId = getPrefs.getString("UserID", "");
        }
    }

    /**
     * Returns the size in whole KB, and any failure gives 0. While a camera capture is pending
     * (cameraImageUri set) it reads the local file's length; otherwise it asks the content
     * resolver for OpenableColumns.SIZE. For example, 3145728 bytes gives 3072.
     */
    public final long getFileSizeKb(Uri photoUri) {
        long size;
        try {
            long bytes;
            // This test relies on the camera handler calling here before it clears cameraImageUri.
            if (cameraImageUri == null) {
                Context activityContext = MessagesActivity.this.context;
                Objects.requireNonNull(activityContext);
                Cursor returnCursor = activityContext.getContentResolver().query(photoUri, null, null, null, null);
                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                returnCursor.moveToFirst();
                bytes = returnCursor.getLong(sizeIndex);
                returnCursor.close();

            } else {
                File file = new File(photoUri.getPath());
                bytes = file.length();
            }
            size = bytes / 1024; //(in kb)
        } catch (Exception ex) {
            Log.e("ayError3", ex + "");
            size = 0;
        }
        Log.e("siseeeepp", size + "");
        return size;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is a camera capture and request 1 is a picker result with one or several URIs.
        // Cancelled results are ignored, and exceptions are only logged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 2) {
                    Log.e("mnmnmn", "4");
                    if (cameraImageUri != null) {
                        Uri photoUri = Uri.parse(cameraImageUri);
                        long size = getFileSizeKb(photoUri);
                        // The photo is added straight to the selection. cameraImageUri is then
                        // cleared, so later picker results take the content-resolver size path.
                        addSelectedItem(cameraImageUri, size);
                        cameraImageUri = null;
                    }
                } else if (requestCode == 1) {

                    Log.e("mnmnmn", "5");
                    // A multi-select result arrives as ClipData, while a single pick may arrive
                    // only through getData.
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            long size = getFileSizeKb(uri);

                            addPickedUri(uri, size);
                        }
                    } else if (data.getData() != null) {
                        Uri uri = data.getData();
                        long size = getFileSizeKb(uri);
                        addPickedUri(uri, size);
                        Log.e("mnmn12", "qqqqqq  " + size);
                    }
                }
            } catch (Exception ex) {
                Log.e("ayError4", ex + "");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        try {
            // Uses the same account test as onResume, so adView is destroyed only where it may
            // have been set up.
            if (currentUserEmail != null && !currentUserEmail.equals("") && !currentUserEmail.equals("first.admin@mail.example")
                    && !currentUserEmail.equals("second.admin@mail.example"))
                if (adView != null) {
                    adView.destroy();
                }
        } catch (Exception ex) {

        }
        // Both registrations are removed and nulled, so no callback reaches the destroyed
        // activity.
        if (messagesListener != null) {
            messagesListener.remove();
            messagesListener = null;
        }
        if (roomsIdRegistration != null) {
            roomsIdRegistration.remove();
            roomsIdRegistration = null;
        }
        currentChatRoomId = "0";

        super.onDestroy();
        updateState();
    }

    @Override
    public void onPause() {
        try {
            if (currentUserEmail != null && !currentUserEmail.equals("") && !currentUserEmail.equals("first.admin@mail.example")
                    && !currentUserEmail.equals("second.admin@mail.example"))
                if (adView != null) {
                    adView.pause();
                }
        } catch (Exception ex) {

        }
        // Only the message listener stops while paused; the member listener keeps mParticipants
        // current. onResume reattaches messages from the newest held message.
        if (messagesListener != null) {
            messagesListener.remove();
            messagesListener = null;
        }
        currentChatRoomId = "0";
        updateState();
        super.onPause();
    }

    /**
     * Keeps mParticipants in step with MyRooms/<chatRoomId>/members, storing the ids of member
     * documents other than the current user's email. The listener's first event reports every
     * existing member as a change.
     */
    public final void listenForRoomMembers() {
        roomsIdRegistration = rootRef.collection("MyRooms")
                .document(chatRoomId)
                .collection("members")
                .addSnapshotListener(
                        new EventListener() {
                            @Override
                            public void onEvent(Object value, FirebaseFirestoreException error) {
                                QuerySnapshot snapshots = (QuerySnapshot) value;
                                // Error events are ignored, and mParticipants keeps its last
                                // contents.
                                if (error != null) return;
                                for (DocumentChange dc : snapshots.getDocumentChanges()) {
                                    // A changed member is listed once.
                                    mParticipants.remove(dc.getDocument().getId());
                                    if (!dc.getDocument().getId().equals(currentUserEmail)) {
                                        mParticipants.add(dc.getDocument().getId());
                                    }
                                }

                            }
                        });
    }
}
