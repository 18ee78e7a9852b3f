package app.chat;

import app.model.EmptyRecord;

import java.util.Comparator;
import java.util.Objects;

public class MessageComparator implements Comparator<Object> {


   @Override
   public int compare(Object m1, Object m2) {
      EmptyRecord a = (EmptyRecord) m1;
      EmptyRecord b = (EmptyRecord) m2;
      Objects.requireNonNull(a);
      // Every pair compares equal, so a stable sort keeps the list in its input order. The casts
      // throw ClassCastException for anything that is not an EmptyRecord.
      return 0;
   }

   public MessageComparator(ChatMessageAdapter adapter) {
   }
}
