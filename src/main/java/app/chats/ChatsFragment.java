/*
 * Shows the signed-in user's chats and keeps them live through Firestore snapshot listeners.
 * onCreateView reads the user's email from PREFS, stores the device token under Tokens/<email> and
 * registers ChatListListener on ChatList/<email>/chatWith. That listener attaches per-chat
 * last-message listeners, and RoomLastMessageListener merges their results into contactItems and
 * chatItems before calling attachContactListeners and sortAndShowChats. The public fields are the
 * state these listener classes read and write on one fragment instance. onResume loads an
 * interstitial ad that the floating button can show, and onPause and onDestroy remove listeners.
 */
package app.chats;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bravovel.learningway.ChatGroup.CreateGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;

import app.chat.RoomOrderComparator;
import app.chat.UserListAdapter;
import app.model.ChatRecord;
import app.model.ChatSummary;
import app.model.ChatItem;
import app.notification.TextHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.iid.FirebaseInstanceId;

public class ChatsFragment extends Fragment {

    /**
     * One ChatSummary per chat with its last message. RoomLastMessageListener appends to this list
     * or replaces the entry whose roomId matches, and attachContactListeners walks it by position.
     */
    public ArrayList<ChatSummary> contactItems;
    /**
     * One ChatRecord per chatWith document, cleared and refilled by ChatListListener on every
     * snapshot.
     */
    public ArrayList<ChatRecord> chatEntries;
    public ChatRecord currentChat;
    /**
     * Scratch fields. RoomLastMessageListener copies a cached ChatItem into them before building
     * its replacement, and chatDocId holds the id of the latest message document seen.
     */
    public String chatDocId,chatName,chatEmail,chatImage,chatStatus,chatType,
                    chatGroupName,chatLastSender,chatShortLink,chatManagerEmail,chatMemberCanWrite,
                    userEmail,chatTypeExtra;

    /**
     * Backing list handed to a new UserListAdapter by sortAndShowChats. RoomLastMessageListener
     * replaces a room's item here before each redisplay.
     */
    public ArrayList<ChatItem> chatItems;
    public UserListAdapter chatAdapter;

    public RecyclerView chatRecycler;
    public LinearLayout createLayout;
    /**
     * Static, so the count lasts for the whole process and survives new fragment instances. The
     * floating button shows an ad only while it is below 2.
     */
    public static int adShowCount = 0;
    public InterstitialAd interstitialAd;

    /**
     * The one and room fields hold only the most recently attached listener of each type; the full
     * set is kept in chatRegistrations.
     */
    public ListenerRegistration chatListRegistration = null,
            oneChatRegistration = null, // snapshot listener registrations
            roomChatRegistration = null;
    // The per-chat registrations made for the latest chat list snapshot
    public final ArrayList<ListenerRegistration> chatRegistrations = new ArrayList<>();
    public CollectionReference chatListQuery, // ChatList/<email>/chatWith
            roomChatsQuery; // RoomContent/<chatKey>/RoomChats

    /**
     * Set true by RoomLastMessageListener after it refreshes a cached item. While it is false, a
     * room with no summary yet gets one appended.
     */
    public boolean itemsLoaded = false;
    public FirebaseFirestore firestore;
    /**
     * Index into chatItems of the room being refreshed, or -1 when none matched.
     */
    public int selectedIndex;

    /**
     * The Firestore instance is taken at construction, so every listener class can reach it
     * through this field.
     */
    public ChatsFragment() {
        firestore = FirebaseFirestore.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.bravovel.learningway.R.layout.chats_fragment, container, false);
        chatRecycler = view.findViewById(com.bravovel.learningway.R.id.recycler_viewChats);
        chatRecycler.setHasFixedSize(true);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getContext());
        chatRecycler.setLayoutManager(recyclerLayoutManager);

        // The same PREFS file holds the user's email read here and the image URL written by
        // ImageUploadListener.
        final SharedPreferences settings = requireActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        userEmail = settings.getString("UserEmail", "");

        String deviceToken = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getToken().toString();
        // update the user's device token
        CollectionReference tokensRef = firestore.collection("Tokens");
        // set() replaces the whole Tokens document for this email with the TextHolder, dropping
        // any other fields.
        tokensRef.document(Objects.requireNonNull(userEmail)).set(new TextHolder(deviceToken));

        // Fresh lists are made on each view creation, so the listeners start filling empty lists.
        chatEntries = new ArrayList<>();
        chatItems = new ArrayList<>();
        contactItems = new ArrayList<>();


        // listen to the user's chat list
        chatListQuery = firestore.collection("ChatList").document(Objects.requireNonNull(userEmail))
                .collection("chatWith");
        // The null check stops a second chat list listener being attached while one is registered.
        // onDestroy() removes the registration and resets it to null.
        if (chatListRegistration == null) {
            chatListRegistration = chatListQuery.addSnapshotListener(new ChatListListener(this));
        }


        FloatingActionButton fabButton = view.findViewById(com.bravovel.learningway.R.id.fab);
        createLayout = view.findViewById(com.bravovel.learningway.R.id.Linear_create);
        LinearLayout createBtn = view.findViewById(com.bravovel.learningway.R.id.create_grp_btn);

        // Opens CreateGroup as a group conversation in a new task that clears the current one,
        // then shows the loaded interstitial if the count allows it.
        fabButton.setOnClickListener(v -> {

            Intent chatGroupIntent = new Intent(getActivity(), CreateGroup.class);
            chatGroupIntent.putExtra("ConvType", "group");
            chatGroupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(chatGroupIntent);

             // With two ads already shown, a third click skips the ad even when one is loaded.
             if(interstitialAd != null && adShowCount<2){
                 interstitialAd.show(requireActivity());
                 adShowCount++;
              }
        });

        chatRecycler.setOnTouchListener((v, event) -> {


            // Returning true for ACTION_DOWN means that down event never reaches the
            // RecyclerView's own touch handling. Later events of the gesture return false and do
            // reach it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // hide the create layout
                createLayout.setVisibility(View.GONE);
                // Consume the event
                return true;
            }
            return false;

        });

        // Starts the Mobile Ads SDK. The completion callback ignores the status, and the ad load
        // in onResume does not wait for it.
        com.google.android.gms.ads.MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        createBtn.setOnClickListener(mView -> {
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detach the snapshot listeners
        if (chatListRegistration != null) {
            chatListRegistration.remove();
            // Resetting to null lets the next onCreateView pass its null check and listen again.
            chatListRegistration = null;
        }

        if (oneChatRegistration != null) {
            oneChatRegistration.remove();
            oneChatRegistration = null;
        }

        if (roomChatRegistration != null) {
            roomChatRegistration.remove();
            roomChatRegistration = null;
        }
        // every chat's listener, not only the latest of each type
        for (ListenerRegistration registration : chatRegistrations) registration.remove();
        chatRegistrations.clear();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the latest one and room listeners are removed here. The others in chatRegistrations
        // keep running until the next chat list snapshot or onDestroy, and the chat list listener
        // itself stays attached.
        if (oneChatRegistration != null) {
            oneChatRegistration.remove();
            oneChatRegistration = null;
        }

        if (roomChatRegistration != null) {
            roomChatRegistration.remove();
            roomChatRegistration = null;
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            FragmentActivity activity = requireActivity();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // A new interstitial is requested on every resume. AdLoadCallback stores it in place
            // of any earlier one, or sets the field to null on failure.
            InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                    requestBuilder.build(), new AdLoadCallback());
        }catch (Exception e){
        }




        try {
            final SharedPreferences settings = requireActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
            // The stored server version defaults to 0 when absent. A value of 2 or more opens a
            // dialog that cannot be cancelled; its buttons open the store page or finish the
            // activity.
            int versionFromServer = settings.getInt("ApplicationVersionServer", 0);
            if (versionFromServer > 1) {
                AlertDialog.Builder build = new AlertDialog.Builder(getContext()).setIcon(android.R.drawable.ic_dialog_info).setTitle(getString(com.bravovel.learningway.R.string.update_now)).setMessage(getString(com.bravovel.learningway.R.string.update_application))
                        .setPositiveButton(getString(com.bravovel.learningway.R.string.update_now), (dialog, whichButton) -> {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.learningway")));
                        }).setNegativeButton(getString(com.bravovel.learningway.R.string.exit), (dialog, which) -> requireActivity().finish()).setCancelable(false);
                build.show();
            }
        }
        catch (Exception e){
        }



        // On returning, the existing adapter's list is sorted in place with RoomOrderComparator
        // and reattached, without being rebuilt from chatItems.
        if (chatAdapter != null) {
            List items = chatAdapter.chats;
            if (items != null) {
                Collections.sort(items, new RoomOrderComparator(chatAdapter));
            }
            chatRecycler.setAdapter(chatAdapter); // display the Items
        }

        try {
            // When the activity was started with chat_type "manager", this opens the store page,
            // removes the extra so a later resume does not repeat it, and finishes the activity. A
            // missing extra makes equals throw on null, which the catch absorbs.
            Intent activityIntent = getActivity().getIntent();
            chatTypeExtra = activityIntent.getStringExtra("chat_type");
            if (chatTypeExtra.equals("manager")) {
                Intent managerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.learningway"));
                startActivity(managerIntent);
                activityIntent.removeExtra("chat_type");
                getActivity().finish();

            }
        }catch (Exception e){
        }

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }


    /**
     * Builds a new adapter from chatItems on every call, sorts the adapter's chats list with
     * RoomOrderComparator and swaps it into the RecyclerView. A null list is shown unsorted.
     */
    public static void sortAndShowChats(ChatsFragment me) {
        me.chatAdapter = new UserListAdapter(me.getContext(), me.chatItems, true);
        List items = me.chatAdapter.chats;
        if (items != null) {
            Collections.sort(items, new RoomOrderComparator(me.chatAdapter));
        }
        me.chatRecycler.setAdapter(me.chatAdapter); // display the Items
    }


    /**
     * Group and manager rooms are read from MyRooms by roomId. Other contacts are looked up in
     * MyUsers by matching email. The query array holds only the user lookups; room
     * positions stay null.
     */
    public static void attachContactListeners(ChatsFragment me) {

// fetch the room or user document for each contact item


        int max = me.contactItems.size();
        // Sized to contactItems so that each user query sits at the same position as its contact,
        // which UserChatAddListener also receives.
        Query[] queries = new Query[max];
        for (int position = 0; position < max; position++) {


            if (me.contactItems.get(position).chatType.equals("group")
                    || me.contactItems.get(position).chatType.equals("manager")) {
                String roomId = me.contactItems.get(position).roomId;
                String lastMessage = me.contactItems.get(position).lastMessage;
                Timestamp lastMessageTime = me.contactItems.get(position).lastMessageTime;
                String chatType = me.contactItems.get(position).chatType;
                String lastSender = me.contactItems.get(position).lastSender;
                String lastMessageId = me.contactItems.get(position).lastMessageId;
                // A one-time get, not a listener: the room document is read once, and
                // RoomChatAddListener receives the summary's last-message fields along with it.
                Task<DocumentSnapshot> mDoc = me.firestore
                        .collection("MyRooms")
                        .document(roomId)
                        .get();
                // MAIN_THREAD makes the completion run on the UI thread, as Firestore snapshot
                // listeners do by default.
                mDoc.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new RoomChatAddListener(me,
                        roomId, lastMessage, lastMessageTime, chatType, lastSender, lastMessageId));

            } else {

                // The summary's name field is used as the email to match in MyUsers.
                String contactEmail = me.contactItems.get(position).name;
                queries[position] = me.firestore.collection("MyUsers")
                        .whereEqualTo("email", contactEmail);
                Task<QuerySnapshot> userTask = queries[position].get();
                userTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new UserChatAddListener(me, position));
            }
        }
    }


    /**
     * Stores the loaded ad in the fragment and attaches AdCloseCallback, which clears it again once
     * the ad is shown.
     */
    public class AdLoadCallback extends InterstitialAdLoadCallback {

        /**
         * Read by AdCloseCallback through this callback to clear the fragment's interstitialAd.
         */
        final ChatsFragment fragment;

        public AdLoadCallback() {
            this.fragment = ChatsFragment.this;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // interstitialAd stays null until an ad is loaded
            interstitialAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // A newly loaded ad replaces any earlier one. The close callback is attached before
            // the ad can be shown.
            interstitialAd = ad;
            ad.setFullScreenContentCallback(new AdCloseCallback(this));
        }
    }



}
