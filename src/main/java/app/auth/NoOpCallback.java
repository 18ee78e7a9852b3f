/*
 * Supplies an EmojiCompat init callback that ignores both success and failure; the activity
 * argument is not kept.
 */
package app.auth;

import com.bravovel.learningway.MessagesActivity;

public class NoOpCallback extends androidx.emoji.text.EmojiCompat.InitCallback {

    public NoOpCallback(MessagesActivity activity) {

    }

    @Override
    public void onFailed(Throwable th) {
    }

    @Override
    public void onInitialized() {
    }
}
