package app.chat;

import app.model.SortableRecord;

import java.util.Comparator;

public class RoomOrderComparator implements Comparator<Object> {

   @Override
   public int compare(Object m1, Object m2) {
      SortableRecord a = (SortableRecord) m1;
      SortableRecord b = (SortableRecord) m2;
      // Sorts by rank in descending order. Records without a rank go last.
      if (a.rank != null && b.rank != null)
         return b.rank.compareTo(a.rank);
      else
         return Boolean.compare(a.rank == null, b.rank == null);
   }

   public RoomOrderComparator(UserListAdapter adapter) {
   }
}
