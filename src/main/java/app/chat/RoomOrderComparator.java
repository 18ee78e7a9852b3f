/*
 * Orders chat rooms newest first by lastMessageTime.
 */
package app.chat;

import app.model.ChatItem;

import java.util.Comparator;

public class RoomOrderComparator implements Comparator<Object> {

   @Override
   public int compare(Object m1, Object m2) {
      ChatItem a = (ChatItem) m1;
      // The casts throw ClassCastException for any element that is not a ChatItem.
      ChatItem b = (ChatItem) m2;
      // Sorts by lastMessageTime in descending order. Records without one go last.
      if (a.lastMessageTime != null && b.lastMessageTime != null)
         return b.lastMessageTime.compareTo(a.lastMessageTime);
      else
         return Boolean.compare(a.lastMessageTime == null, b.lastMessageTime == null);
   }

   /**
    * The adapter argument is ignored, and the comparator keeps no state.
    */
   public RoomOrderComparator(UserListAdapter adapter) {
   }
}
