package app.chat;

import android.content.Intent;
import android.view.View;

import app.model.SortableRecord;
import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;

public class OpenChatClickListener implements View.OnClickListener {
   public final UserListAdapter adapter;
   public final SortableRecord room;

   public OpenChatClickListener(UserListAdapter adapter, SortableRecord room) {
      this.adapter = adapter;
      this.room = room;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(adapter.context, MessagesActivity.class);
      intent.putExtra("chatRoomId", room.isbn);
      intent.putExtra("ChatType", room.edition);

      // adapter.otherName is overwritten on every click with the manager label plus title, a
      // newline, then the group label plus price.
      adapter.otherName = adapter.context.getString(R.string.managed_by) + room.title + "\n" + adapter.context.getString(R.string.group_name) + room.price;

      intent.putExtra("groupName", room.price);
      intent.putExtra("myEmail", adapter.myEmail.toLowerCase());
      intent.putExtra("OtherUserName", adapter.otherName);

      intent.putExtra("LastmsgId", room.mobile);
      intent.putExtra("OtherUserImageUrls", room.publisher);
      intent.putExtra("memberCanWrite", room.fax);
      // The manager email is always sent lowercased, whatever the room type.
      intent.putExtra("managerEmaila", room.website.toLowerCase());
      intent.putExtra("myShortLink", room.notes);

      // "one" rooms send the author as the other user. "group" and "manager" rooms send the
      // website value. Any other edition adds no OtherUserEmail extra.
      if (room.edition.equals("one"))
         intent.putExtra("OtherUserEmail", room.author.toLowerCase());
      else if (room.edition.equals("group") || room.edition.equals("manager"))
         intent.putExtra("OtherUserEmail", room.website.toLowerCase());

      adapter.context.startActivity(intent);

   }
}
