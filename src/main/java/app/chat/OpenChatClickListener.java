package app.chat;

import android.content.Intent;
import android.view.View;

import app.model.ChatItem;
import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;

public class OpenChatClickListener implements View.OnClickListener {
   public final UserListAdapter adapter;
   public final ChatItem room;

   public OpenChatClickListener(UserListAdapter adapter, ChatItem room) {
      this.adapter = adapter;
      this.room = room;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(adapter.context, MessagesActivity.class);
      intent.putExtra("chatRoomId", room.roomId);
      intent.putExtra("ChatType", room.chatType);

      // adapter.otherName is overwritten on every click with the manager label plus name, a
      // newline, then the group label plus groupName.
      adapter.otherName = adapter.context.getString(R.string.managed_by) + room.name + "\n" + adapter.context.getString(R.string.group_name) + room.groupName;

      intent.putExtra("groupName", room.groupName);
      intent.putExtra("myEmail", adapter.myEmail.toLowerCase());
      intent.putExtra("OtherUserName", adapter.otherName);

      intent.putExtra("LastmsgId", room.lastMessageId);
      intent.putExtra("OtherUserImageUrls", room.imageUrl);
      intent.putExtra("memberCanWrite", room.memberCanWrite);
      // The manager email is always sent lowercased, whatever the room type.
      intent.putExtra("managerEmaila", room.managerEmail.toLowerCase());
      intent.putExtra("myShortLink", room.shortLink);

      // "one" rooms send the email as the other user. "group" and "manager" rooms send the
      // managerEmail value. Any other chatType adds no OtherUserEmail extra.
      if (room.chatType.equals("one"))
         intent.putExtra("OtherUserEmail", room.email.toLowerCase());
      else if (room.chatType.equals("group") || room.chatType.equals("manager"))
         intent.putExtra("OtherUserEmail", room.managerEmail.toLowerCase());

      adapter.context.startActivity(intent);

   }
}
