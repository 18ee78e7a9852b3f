package com.bravovel.learningway;

/**
 * Back on the logged-in screen goes through here. The main screen stays open
 * (loggedInScreen.onBackPressed does not call the default handling).
 */
public class BackHelper {

    /**
     * Ends the chat session, as back on the other screens does.
     */
    public static void handleBack() {
        SessionState.reset();
    }
}
