/*
 * Sends the typed text as a "text" message when the send button is tapped, but only after checking
 * the network connection.
 */
package app.auth;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.strings.StringUtils;

import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;

public class SendMessageClickListener implements View.OnClickListener {

    public final MessagesActivity activity;

    public SendMessageClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.sendMessagesEdittext.getText().toString();
        // Only the exact empty string is rejected; text made of spaces alone is still sent.
        if (!text.equals("")) {
            // The result is stored on the activity, so isConnected reflects the latest send
            // attempt.
            activity.isConnected = activity.networkChecker.checkConnection(activity.getBaseContext());
            Log.e("bvbvbw", StringUtils.startBuilder("1Main ").append(activity.isConnected).toString());
            if (activity.isConnected) {
                activity.sendMessage(activity.currentUserEmail, activity.otherUserEmail, text, "text");
                // The field is cleared only after a send call, so text typed while offline stays
                // in place for a retry.
                activity.sendMessagesEdittext.setText("");
            } else {
                Toast.makeText(activity.context, activity.disconnectedMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.empty_message), Toast.LENGTH_LONG).show();
        }
    }
}
