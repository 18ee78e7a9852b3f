/*
 * Tracks the newest message of one group or manager room and merges it into the fragment's lists.
 * Each event updates the ChatSummary with this room's id in contactItems. When a cached ChatItem
 * exists, the event also replaces that item with one carrying the new message, then re-sorts and
 * redisplays through sortAndShowChats. While itemsLoaded is false, a room with no summary yet gets
 * one appended, and the listener for the last chat position also calls attachContactListeners. The
 * fragment's shared fields (chatDocId, the chat scratch fields, selectedIndex) are overwritten on
 * each event.
 */
package app.chats;


import app.model.ChatMessage;
import app.model.ChatSummary;
import app.model.ChatItem;

import java.util.Objects;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

// RoomLastMessageListener, for listening for changes to /RoomContent/<chatKey>/RoomChats
    public class RoomLastMessageListener implements EventListener {
    public final String chatName;
    public final ChatsFragment fragment;
    public final String chatId;
    public final String chatType;
    /**
     * Position of this room in chatEntries, and that list's size, at the moment ChatListListener
     * attached the listener.
     */
    public final int index;
    public final int total;

    public RoomLastMessageListener(ChatsFragment chatsFragment, String roomId, String name, String type, int position, int count) {
        fragment = chatsFragment;
        chatId = roomId;
        chatName = name;
        chatType = type;
        index = position;
        total = count;
    }
    @Override
    public void onEvent(Object snapshot, FirebaseFirestoreException e) {
        QuerySnapshot querySnapshot = (QuerySnapshot) snapshot;
        if (e == null) {

            // The query is limited to one document, so this loop runs at most once; an empty room
            // changes nothing.
            for (QueryDocumentSnapshot lastConvo : querySnapshot) {

                ChatMessage entry = lastConvo.toObject(ChatMessage.class);
                // Written to the shared fragment field, so the latest event from any room
                // overwrites it.
                fragment.chatDocId = lastConvo.getId();


                try {

                    for (int i = 0; i < fragment.contactItems.size(); i++) {
                        // Rooms are matched by roomId. The first matching summary is replaced and
                        // the event ends inside this branch, so the initial-load step below runs
                        // only for rooms with no summary yet.
                        if (fragment.contactItems.get(i).roomId.equals(chatId)) {

                            Objects.requireNonNull(entry);
                            fragment.contactItems.set(i,
                                    new ChatSummary(chatName, chatId, chatType,
                                        entry.message,
                                        entry.timestampTest2,
                                        entry.senderEmail,
                                        null,
                                        fragment.chatDocId)
                            );

                            // find the cached chat item of this room
                            fragment.selectedIndex = -1;
                            // The scan covers every item, so if two items share the roomId, the
                            // last one's fields and index win.
                            for (int j =0; j < fragment.chatItems.size(); j++) {
                                // With no match, selectedIndex stays -1.
                                if (fragment.chatItems.get(j).roomId.equals(chatId)) {
                                    fragment.chatName = fragment.chatItems.get(j).name;
                                    fragment.chatEmail = fragment.chatItems.get(j).email;
                                    fragment.chatImage = fragment.chatItems.get(j).imageUrl;
                                    fragment.chatStatus = fragment.chatItems.get(j).status;
                                    fragment.chatType = fragment.chatItems.get(j).chatType;
                                    fragment.chatGroupName = fragment.chatItems.get(j).groupName;
                                    fragment.chatLastSender = fragment.chatItems.get(j).lastSender;
                                    fragment.chatShortLink = fragment.chatItems.get(j).shortLink;
                                    fragment.chatManagerEmail = fragment.chatItems.get(j).managerEmail;
                                    fragment.chatMemberCanWrite = fragment.chatItems.get(j).memberCanWrite;
                                    fragment.selectedIndex = j;
                                }

                            }
                            // No cached chat item yet (its room lookup is pending or found
                            // nothing): only the contact item is updated.
                            if (fragment.selectedIndex < 0) return;

                            // replace the cached chat item with an updated one
                            fragment.chatItems.remove(fragment.selectedIndex);

                            // The replacement keeps the cached name, image, status and link
                            // fields, and takes the message, time, sender and message id from this
                            // event. It is added at the end, and sortAndShowChats restores the
                            // order.
                            fragment.chatItems.add(new ChatItem(fragment.chatName,
                                    fragment.chatEmail,fragment. chatImage,chatId,
                                    fragment.chatStatus, entry.message,
                                    entry.timestampTest2, fragment.chatType,
                                    fragment.chatGroupName, entry.senderEmail,
                                    fragment.chatShortLink, fragment.chatManagerEmail,
                                    fragment.chatMemberCanWrite, fragment.chatDocId
                                )
                            );

                            ChatsFragment.sortAndShowChats(fragment);
                            // Once this is set, the append step below is skipped for rooms that
                            // still have no summary.
                            fragment.itemsLoaded = true;
                            return;
                        }
                    }

                    if (!fragment.itemsLoaded) {
                        // With three chats, the listeners at positions 0 and 1 only append, while
                        // the one at position 2 also calls attachContactListeners. It does so
                        // whenever that last listener's event arrives, whether or not the others
                        // have reported.
                        if (index < (total - 1)) {
                            Objects.requireNonNull(entry);
                            fragment.contactItems.add(new ChatSummary
                                    (chatName, chatId, chatType,
                                            entry.message,
                                            entry.timestampTest2,
                                            entry.senderEmail,
                                            null,
                                            fragment.chatDocId));

                        } else {
                            Objects.requireNonNull(entry);
                            fragment.contactItems.add(new ChatSummary(chatName, chatId, chatType,
                                    entry.message,
                                    entry.timestampTest2,
                                    entry.senderEmail,
                                    null,
                                    fragment.chatDocId));
                            // Loads the room and user documents for all summaries collected so
                            // far.
                            ChatsFragment.attachContactListeners(fragment);
                        }
                        fragment.itemsLoaded = false;
                    }

                } catch (IndexOutOfBoundsException ignored) {}
            }
        }
    }
}
