/*
 * Copies the text shown in a chat row to the clipboard on a long press and confirms with a toast.
 */
package app.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bravovel.learningway.R;

public class CopyTextLongClickListener implements View.OnLongClickListener {
    public final ChatMessageAdapter adapter;
    public final ChatMessageAdapter.MessageViewHolder holder;
    public CopyTextLongClickListener(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager cp = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read from the holder at press time, so it is whatever the row currently
        // displays, not the message it was first bound with.
        ClipData clipData = ClipData.newPlainText("Copied Text", holder.messageText.getText());
        cp.setPrimaryClip(clipData);
        Toast.makeText(adapter.context,R.string.text_copied, Toast.LENGTH_LONG).show();
        // Returning true consumes the long click, so the tap's seen-by handler does not also run.
        return true;
    }
}
