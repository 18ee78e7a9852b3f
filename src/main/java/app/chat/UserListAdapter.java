/*
 * Shows the user's chat rooms as user_item rows, one per ChatItem, and opens a room through
 * OpenChatClickListener on tap. Binding branches on chatType: "one" rows show the other person's
 * name and an online or offline icon, and "group" and "manager" rows show the manager and group
 * labels without icons. The last-message line appears only when the adapter was built with
 * showLastMsg. myEmail and otherName are adapter fields rewritten on every bind and also read by
 * the click listener.
 */
package app.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatItem;
import com.bravovel.learningway.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;
import com.google.firebase.auth.FirebaseUser;

public class UserListAdapter extends RecyclerView.Adapter {

    /**
     * Read once when the adapter is created, so binding expects a user to be signed in by then.
     */
    public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    public Context context;
    public List<ChatItem> chats;
    public boolean showLastMsg;

    public String myEmail, otherName;

    public UserListAdapter(Context context, List<ChatItem> chats, boolean showLastMsg) {
        this.context = context;
        this.chats = chats;
        this.showLastMsg = showLastMsg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception during binding is swallowed, leaving the row with whatever was set before
        // it failed.
        try {
            UserViewHolder h = (UserViewHolder) holder;
            // Set on every bind. The click listener reads it and lowercases it.
            myEmail = currentUser.getEmail();

            final ChatItem room = chats.get(position);
            h.itemView.setOnClickListener(new OpenChatClickListener(this, room));

            // Types other than "one", "group" and "manager" set no name, so a recycled row
            // keeps its previous text.
            if (room.chatType.equals("one")) {

                otherName = room.name;

                h.names.setText(otherName);

                // Only the exact status "online" shows the online icon. Any other value, such as
                // "offline", shows the offline icon.
                if (room.status.equals("online")) {
                    h.onlineIcon.setVisibility(View.VISIBLE);
                    h.offlineIcon.setVisibility(View.GONE);
                } else {
                    h.onlineIcon.setVisibility(View.GONE);
                    h.offlineIcon.setVisibility(View.VISIBLE);
                }
            } else if (room.chatType.equals("group") || room.chatType.equals("manager")) {

                h.onlineIcon.setVisibility(View.GONE);
                h.offlineIcon.setVisibility(View.GONE);
                // Each label is a resource prefix followed by the value, such as the managed-by
                // text followed by the manager's name.
                String managerName = context.getString(R.string.managed_by) + room.name;
                String groupName = context.getString(R.string.group_name) + room.groupName;
                otherName = managerName;
                h.names.setText(otherName);
                h.groupName.setText(groupName);
            }

            // A null, "default" or empty URL shows the launcher icon. Any other value is loaded
            // with Glide.
            if (room.imageUrl == null || room.imageUrl.equals("default") || room.imageUrl.equals("")) {
                h.profileImage.setImageResource(R.mipmap.ic_launcher);
            } else {
                com.bumptech.glide.Glide.with(context)
                        .load(room.imageUrl)
                        .into(h.profileImage);
            }

            if (showLastMsg) {
                // The "default" marker shows a single space, and the color and typeface keep
                // whatever the recycled row had.
                if (room.lastMessage.equals("default")) {
                    h.lastMsg.setText(" ");
                } else {
                    h.lastMsg.setText(room.lastMessage);
                    // Group rows are shown in red bold when lastSender differs from the user's
                    // email. Other rows get the default style back.
                    if (!room.lastSender.equals(myEmail) && room.chatType.equals("group")) {
                        h.lastMsg.setTextColor(Color.RED);
                        h.lastMsg.setTypeface(null, Typeface.BOLD);
                    } else {
                        // lastMsgColors is the layout's original color captured in the holder, so
                        // restoring it undoes red left by an earlier binding of the same view.
                        h.lastMsg.setTextColor(h.lastMsgColors);
                        h.lastMsg.setTypeface(null, Typeface.NORMAL);
                    }
                }
            } else {
                // With showLastMsg false, the last message and the presence icons are hidden.
                h.lastMsg.setVisibility(View.GONE);
                // showLastMsg is fixed per adapter, so lastMsg is never made visible again on
                // these rows.
                h.onlineIcon.setVisibility(View.GONE);
                h.offlineIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (chats != null) {
            return chats.size();
        }
        return 0;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView names, groupName, lastMsg;
        public ImageView profileImage;
        public ImageView onlineIcon, offlineIcon;
        /**
         * Captured right after lookup, before any binding changes the color.
         */
        public ColorStateList lastMsgColors;

        public UserViewHolder(View itemView) {
            super(itemView);

            names = itemView.findViewById(R.id.user_names);
            groupName = itemView.findViewById(R.id.group_name);
            profileImage = itemView.findViewById(R.id.profile_image);
            onlineIcon = itemView.findViewById(R.id.img_on);
            offlineIcon = itemView.findViewById(R.id.img_off);
            lastMsg = itemView.findViewById(R.id.last_msg);
            lastMsgColors = lastMsg.getTextColors();
        }
    }
}
