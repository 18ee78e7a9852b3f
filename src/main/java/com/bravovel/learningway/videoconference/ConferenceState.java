package com.bravovel.learningway.videoconference;

import com.bravovel.learningway.SessionState;

/**
 * State of the session that ends when the user leaves the conference waiting screen with back.
 */
public class ConferenceState {

    /**
     * Ends the session as leaving a chat screen does.
     */
    public static void reset() {
        SessionState.reset();
    }
}
