package com.bravovel.learningway;

/**
 * State of the chat session that ends when the user leaves a chat screen with back.
 */
public class SessionState {

    /**
     * No room counts as open any more, so pushes for it are shown again.
     */
    public static void reset() {
        MessagesActivity.currentChatRoomId = "0";
    }
}
