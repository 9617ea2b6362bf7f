/*
 * Pairs a long timestamp with a list. The list reference is stored as passed, not copied.
 */
package app.core;

import java.util.List;

final class TimestampedList {
   public final long timestamp;
   public final List items;

   public TimestampedList(long timestamp, List items) {
      this.timestamp = timestamp;
      this.items = items;
   }
}
