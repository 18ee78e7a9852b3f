/*
 * Binds a list of ChatMessage objects to chat rows. A message whose senderEmail matches the
 * signed-in user's e-mail uses the right-hand layout, and any other uses the left-hand one. Each
 * bind first resets the reused row, then fills it by chatType: "one" rooms show the text and the
 * shared chatImageUrl avatar, and "group" rooms show the sender's name, avatar, image or text, and
 * the date. The per-row click listeners read this adapter's context, database, roomId, chatType
 * and seenListener fields.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatMessage;
import com.bravovel.learningway.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;
import java.util.Objects;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.ListenerRegistration;

public class ChatMessageAdapter extends RecyclerView.Adapter {

    public FirebaseFirestore database;
    public List<ChatMessage> messages;
    public String chatImageUrl;
    /**
     * Holds the one live Firestore listener started by SeenByClickListener. It is replaced on each
     * tap and removed in onDetachedFromRecyclerView().
     */
    public ListenerRegistration seenListener;

    /**
     * seenBy is a scratch string rebuilt by the seen-by listener. chatType picks the binding
     * branch, and roomId names the Firestore room document.
     */
    public  String seenBy,chatType,roomId;


    public Context context;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages, String chatImageUrl,String chatType,String roomId) {

        seenBy="";
        database=FirebaseFirestore.getInstance();
        this.messages = messages;
        this.context = context;
        this.chatImageUrl= chatImageUrl;
        this.chatType=chatType;
        this.roomId=roomId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the user's own message and 0 is anyone else's, as returned by
        // getItemViewType(). Any other value, or an inflation error, returns null.
        MessageViewHolder viewHolder = null;

        try {
            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.chat_item_right, parent, false);
                viewHolder = new MessageViewHolder(view);
            } else if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.chat_item_left, parent, false);
                viewHolder = new MessageViewHolder(view);
            }
        } catch (Exception e) {
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder h = (MessageViewHolder) holder;
        ChatMessage message = messages.get(position);

        h.messageText.setLinkTextColor(context.getResources().getColor(R.color.my_black));

        Objects.requireNonNull(message);
        // Every view that a branch below may change is reset first, because RecyclerView reuses
        // holders across positions.
        h.senderName.setText(null);
        h.messageText.setVisibility(View.VISIBLE);
        h.messageText.setText(null);
        h.messageImage.setVisibility(View.GONE);
        // New listeners are created on every bind, so each one captures the message and holder of
        // this position.
        h.messageImage.setOnClickListener(new FullImageClickListener(this, message));
        h.messageText.setOnLongClickListener(new CopyTextLongClickListener(this, h));
        h.messageText.setOnClickListener(new SeenByClickListener(this, h,message));

        // A chatType other than "one" or "group" leaves the row in its reset state.
        if (chatType.equals("one")) {
            h.senderName.setText("");
            h.messageText.setText(message.message);

            // chatImageUrl is the same for every row. "default" or an empty string falls back to
            // the launcher icon.
            if (chatImageUrl.equals("default") || chatImageUrl.equals("")) {
                h.senderImage.setImageResource(R.mipmap.ic_launcher);
            } else {
                com.bumptech.glide.Glide.with(context)
                        .load(chatImageUrl)
                        .into(h.senderImage);
            }
            // One-to-one rows show no date text.
            h.dateView.setText("");
        }
        else if (chatType.equals("group")) {
            h.senderName.setText(message.senderName);
            if (message.senderImage == null || message.senderImage.equals("default") || message.senderImage.equals("")) {
                h.senderImage.setImageResource(R.mipmap.ic_launcher);
            } else {
                com.bumptech.glide.Glide.with(context).load(message.senderImage).into(h.senderImage);
            }
            // An image message shows its picture in place of the text.
            if ("image".equals(message.messageType)) {
                h.messageText.setVisibility(View.GONE);
                h.messageImage.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(context).load(message.imageUrls).into(h.messageImage);
            } else {
                h.messageText.setText(message.message);
            }
            h.dateView.setText(message.DateTime);
        }
    }

    @Override
    public int getItemViewType(int position) {

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // The user's own messages go on the right.
        return messages.get(position).senderEmail.equalsIgnoreCase(firebaseUser.getEmail()) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    // Stops the "seen by" listener when the adapter is released
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (seenListener != null) {
            // Clearing the field lets a later tap start a fresh listener without removing this one
            // a second time.
            seenListener.remove();
            seenListener = null;
        }
    }





    /**
     * Looks up the row's views once per inflated layout, so both chat layouts are expected to
     * contain all six ids.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView messageText, senderName, seenView,dateView;
        public ImageView senderImage, messageImage;

        public MessageViewHolder(View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.show_message);
            senderName = itemView.findViewById(R.id.sender_name);
            senderImage = itemView.findViewById(R.id.profile_image);
            seenView = itemView.findViewById(R.id.txt_seen);
            dateView = itemView.findViewById(R.id.text_view_date);
            messageImage = itemView.findViewById(R.id.message_img);
        }
    }
}
