/*
 * Opens FullImageActivity when a chat image is tapped, passing the message's imageUrls under the
 * "image" extra.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.ChatMessage;
import com.bravovel.learningway.MessagesUi.FullImageActivity;

import java.util.Objects;

public class FullImageClickListener implements View.OnClickListener {
    public final ChatMessageAdapter adapter;
    public final ChatMessage message;
    public FullImageClickListener(ChatMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        Intent i = new Intent(adapter.context, FullImageActivity.class);
        // The null check runs before the activity starts, so a null message throws instead of
        // opening the screen.
        Objects.requireNonNull(message);
        context.startActivity(i.putExtra("image", message.imageUrls));

    }
}
