package com.bravovel.learningway;

/**
 * Back on the logged-in screen goes through here. It does nothing, so the main screen stays open
 * (loggedInScreen.onBackPressed does not call the default handling).
 */
public class BackHelper {

    public static void a() {
    }
}
