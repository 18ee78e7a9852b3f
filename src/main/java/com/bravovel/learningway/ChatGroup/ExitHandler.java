package com.bravovel.learningway.ChatGroup;

import com.bravovel.learningway.SessionState;

/**
 * Run when a group screen is left with back, before the home screen starts.
 */
public class ExitHandler {

    public static void onExit() {
        SessionState.reset();
    }
}
