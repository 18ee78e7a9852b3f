/*
 * Keeps the fragment's chat list in step with the user's chatWith collection and fans it out into
 * one last-message listener per chat. For type "one" it listens to the newest ChatsConversations
 * document by timestampTest, and for "group" or "manager" to the newest RoomChats document by
 * timestampTest2. Every registration goes into chatRegistrations so that the next snapshot or
 * onDestroy can remove it.
 */
package app.chats;

import app.model.ChatRecord;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;


// ChatListListener, for listening for changes to /ChatList/<myEmail>/chatWith
    public class ChatListListener implements EventListener {

    public final ChatsFragment fragment;

    public ChatListListener(ChatsFragment v) {
        fragment = v;
    }
    /**
     * Each snapshot refills chatEntries with every chatWith document. It then attaches a per-chat
     * listener to every entry, in place of those attached for the previous snapshot.
     */
    @Override
    public void onEvent(Object snapshot, FirebaseFirestoreException e) {
        QuerySnapshot querySnapshot = (QuerySnapshot) snapshot;
        // On error nothing is touched, so the previous entries and listeners stay in place.
        if (e == null) {
            // A snapshot holds the whole list, so the previous entries and listeners are dropped.
            fragment.chatEntries.clear();
            for (ListenerRegistration old : fragment.chatRegistrations) old.remove();
            fragment.chatRegistrations.clear();
            for (QueryDocumentSnapshot chatDoc : querySnapshot) {

                // currentChat is a shared scratch field. The entry's id comes from the document
                // id, not from the stored fields.
                fragment.currentChat = chatDoc.toObject(ChatRecord.class);
                fragment.chatEntries.add(new ChatRecord(fragment.currentChat.name, fragment.currentChat.type, chatDoc.getId()));
            }


            // Passed to every listener as the total. With 3 chats, the listener at position 2
            // knows it is the last one.
            int chatCount = fragment.chatEntries.size();

            for (int position = 0; position < chatCount; position++) {

                String chatName = fragment.chatEntries.get(position).name;
                // chatKey forms the path /ChatsContent/<chatKey>/ChatsConversations or /RoomContent/<chatKey>/RoomChats
                String chatKey = fragment.chatEntries.get(position).id;
                String convoType = fragment.chatEntries.get(position).type;

                try {
                    // A type other than these three gets an entry but no listener.
                    if (convoType.equals("one")) {
                        CollectionReference conversationsRef = fragment.firestore.collection("ChatsContent")
                                .document(chatKey).collection("ChatsConversations");
                        // limit(1) on the descending order keeps only the newest message, so each
                        // event carries at most one document.
                        fragment.oneChatRegistration = conversationsRef.orderBy("timestampTest", Query.Direction.DESCENDING)
                                .limit(1L).addSnapshotListener( new ChatLastMessageListener(fragment ,chatKey, chatName, convoType, position, chatCount));
                        // The field keeps only the last "one" registration, while the list keeps
                        // all of them.
                        fragment.chatRegistrations.add(fragment.oneChatRegistration);
                    } else if (convoType.equals("group") || convoType.equals("manager")) {
                        fragment.roomChatsQuery = fragment.firestore.collection("RoomContent")
                                .document(chatKey).collection("RoomChats");
                        fragment.roomChatRegistration = fragment.roomChatsQuery
                                .orderBy("timestampTest2", Query.Direction.DESCENDING)
                                .limit(1L).addSnapshotListener(new RoomLastMessageListener(fragment, chatKey, chatName, convoType, position, chatCount));
                        fragment.chatRegistrations.add(fragment.roomChatRegistration);
                    }
                } catch (Exception ignored) {}
            }

        }
    }
}
