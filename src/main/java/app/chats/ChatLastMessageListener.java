/*
 * Keeps a chat's last message in step with a message query snapshot, working through the fields of
 * a shared ChatsFragment. For each document it records the document id on the host and looks for a
 * contact entry with this chat's roomId. If one exists, that entry is replaced, and the matching
 * chat item is rebuilt with the new message, moved to the end of chatItems and handed to
 * sortAndShowChats. While the host is still loading, a chat with no contact entry is appended
 * instead. The listener whose index is total - 1 then calls attachContactListeners.
 */
package app.chats;

import app.model.ChatMessage;
import app.model.ChatSummary;
import app.model.ChatItem;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * A snapshot listener that replaces the matching contact entry and moves its
 * chat item to the end of the chat list, or adds a new contact entry when no
 * contact matches.
 */
public class ChatLastMessageListener implements EventListener {

    /**
     * The fragment whose lists and scratch fields (chatDocId, selectedIndex, chatName and the
     * other chat* fields) this listener reads and overwrites; the chat item is rebuilt from those
     * fields, not from locals.
     */
    public final ChatsFragment host;
    public final String chatId;
    public final String chatName;
    public final String chatType;
    /**
     * index is this chat's position among total chats; during the first load it decides whether
     * this listener also starts the contact lookups.
     */
    public final int index;
    public final int total;

    public ChatLastMessageListener(ChatsFragment host, String chatId, String chatName,
                            String chatType, int index, int total) {
        this.host = host;
        this.chatId = chatId;
        this.chatName = chatName;
        this.chatType = chatType;
        this.index = index;
        this.total = total;
    }

    @Override
    public void onEvent(Object snapshot, FirebaseFirestoreException e) {
        QuerySnapshot querySnapshot = (QuerySnapshot) snapshot;
        if (e == null) {

            for (QueryDocumentSnapshot document : querySnapshot) {
                ChatMessage entry = document.toObject(ChatMessage.class);
                // Overwritten for each document, so after several documents the host keeps the id
                // of the last one; the new summary and the rebuilt chat item both carry this
                // value.
                host.chatDocId = document.getId();
                try {

                    // Every path after a match returns, so only the first contact entry with this
                    // roomId is replaced and any later documents in the same snapshot are not
                    // visited.
                    for (int i = 0; i < host.contactItems.size(); i++) {

                        if (host.contactItems.get(i).roomId.equals(chatId)) {
                            host.contactItems.set(i, new ChatSummary(
                                    chatName, chatId, chatType,
                                    entry.message, entry.timestampTest, entry.senderEmail,
                                    null, host.chatDocId));

                            // If several chat items share the chatId, the last one wins: its fields
                            // are copied and its index kept. With no match, selectedIndex stays -1.
                            host.selectedIndex = -1;
                            for (int j = 0; j < host.chatItems.size(); j++) {
                                if (host.chatItems.get(j).roomId.equals(chatId)) {
                                    host.chatName       = host.chatItems.get(j).name;
                                    host.chatEmail      = host.chatItems.get(j).email;
                                    host.chatImage      = host.chatItems.get(j).imageUrl;
                                    host.chatStatus     = host.chatItems.get(j).status;
                                    host.chatType       = host.chatItems.get(j).chatType;
                                    host.chatGroupName  = host.chatItems.get(j).groupName;
                                    host.chatLastSender = host.chatItems.get(j).lastSender;
                                    host.chatShortLink  = host.chatItems.get(j).shortLink;
                                    host.selectedIndex = j;
                                }
                            }
                            // No chat item yet (its lookup is pending or found nothing): only the
                            // contact entry is updated.
                            if (host.selectedIndex < 0) return;

                            // Removing and re-adding puts the chat at the end of chatItems; the
                            // new item takes its display fields from the host fields copied above
                            // and its message and time from this document.
                            host.chatItems.remove(host.selectedIndex);
                            host.chatItems.add(new ChatItem(
                                    host.chatName, host.chatEmail, host.chatImage,
                                    chatId, host.chatStatus,
                                    entry.message, entry.timestampTest, host.chatType,
                                    host.chatGroupName, host.chatLastSender, host.chatShortLink,
                                    "", "", host.chatDocId));

                            ChatsFragment.sortAndShowChats(host);
                            // Once set, a later snapshot for a chat with no contact entry no
                            // longer appends one (see the check below).
                            host.itemsLoaded = true;
                            return;
                        }
                    }


                    // With itemsLoaded already true and no matching contact, the document leaves
                    // both lists unchanged.
                    if (!host.itemsLoaded) {
                        // With total = 3, the listeners with index 0 and 1 only append a summary;
                        // index 2 appends and then starts the lookups as soon as its own snapshot
                        // arrives, whether or not the other two have fired.
                        if (index < total - 1) {
                            host.contactItems.add(new ChatSummary(
                                    chatName, chatId, chatType,
                                    entry.message, entry.timestampTest, entry.senderEmail,
                                    null, host.chatDocId));
                        } else {
                            // The last chat also starts the contact lookups.
                            host.contactItems.add(new ChatSummary(
                                    chatName, chatId, chatType,
                                    entry.message, entry.timestampTest, entry.senderEmail,
                                    null, host.chatDocId));
                            ChatsFragment.attachContactListeners(host);
                        }
                    }

                } catch (IndexOutOfBoundsException ignored) {}
            }
        }
    }
}
