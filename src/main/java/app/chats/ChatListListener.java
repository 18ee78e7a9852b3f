package app.chats;

import app.model.ChatRecord;

import e.k.d.y.Query;
import e.k.d.y.QuerySnapshot;

// ChatListListener, for listening for changes to /ChatList/<myEmail>/chatWith
    public class ChatListListener implements e.k.d.y.l_2 {

    public final ChatsFragment fragment;

    public ChatListListener(ChatsFragment v) {
        fragment = v;
    }
    /**
     * Each snapshot appends every chatWith document to chatEntries without clearing the list. It
     * then attaches a per-chat listener to every entry, including entries from earlier snapshots.
     */
    @Override
    public void a(Object snapshot, e.k.d.y.FirebaseFirestoreException e) {
        QuerySnapshot querySnapshot = (QuerySnapshot) snapshot;
        // An error delivery is ignored: nothing is added or attached.
        if (e == null) {
            for (e.k.d.y.y chatKey : querySnapshot) {

                fragment.currentChat = chatKey.f(ChatRecord.class);
                fragment.chatEntries.add(new ChatRecord(fragment.currentChat.name, fragment.currentChat.type, chatKey.d()));
            }


            int maxLimit = fragment.chatEntries.size();

            int adLimit = ChatsFragment.adShowCount;
            for (int position = 0; position < maxLimit; position++) {

                String chatName = fragment.chatEntries.get(position).name;
                // chatKey forms the path /ChatsContent/<chatKey>/ChatsConversations or /RoomContent/<chatKey>/RoomChats
                String chatKey = fragment.chatEntries.get(position).id;
                String convoType = fragment.chatEntries.get(position).type;

                try {
                    // Only the types "one", "group" and "manager" attach a listener. Each orders
                    // its chat's messages by timestamp, newest first.
                    if (convoType.equals("one")) {
                        e.k.d.y.g_2 docRef = fragment.firestore.a("ChatsContent")
                                .n(chatKey).c("ChatsConversations");
                        // Each assignment overwrites the previous registration, so these fields
                        // hold only the latest one.
                        fragment.oneChatRegistration = docRef.g("timestampTest", Query.Direction.DESCENDING)
                                .e(1L).a( new LinkSyncListener(fragment ,chatKey, chatName, convoType, position, maxLimit));
                    } else if (convoType.equals("group") || convoType.equals("manager")) {
                        fragment.roomChatsQuery = fragment.firestore.a("RoomContent")
                                .n(chatKey).c("RoomChats");
                        fragment.roomChatRegistration = fragment.roomChatsQuery
                                .g("timestampTest2", Query.Direction.DESCENDING)
                                .e(1L).a(new ChatConversationListener(fragment, chatKey, chatName, convoType, position, maxLimit));
                    }
                } catch (Exception ignored) {}
            }

        }
    }
}
