package app.chat;

import app.model.ChatMessage;

import com.google.firebase.Timestamp;

import java.util.Comparator;


public class MessageComparator implements Comparator<Object> {


   @Override
   public int compare(Object m1, Object m2) {
      ChatMessage a = (ChatMessage) m1;
      ChatMessage b = (ChatMessage) m2;
      // Oldest first, by the chat type's ordering field. A pair missing a time compares equal, so a
      // stable sort keeps their input order. The casts throw ClassCastException for anything that
      // is not a ChatMessage.
      boolean one = adapter.chatType.equals("one");
      Timestamp ta = one ? a.timestampTest : a.timestampTest2;
      Timestamp tb = one ? b.timestampTest : b.timestampTest2;
      if (ta != null && tb != null)
         return ta.compareTo(tb);
      return 0;
   }

   public final ChatMessageAdapter adapter;

   public MessageComparator(ChatMessageAdapter adapter) {
      this.adapter = adapter;
   }
}
