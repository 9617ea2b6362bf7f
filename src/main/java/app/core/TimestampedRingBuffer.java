/*
 * Keeps values in timestamp order in a growable circular buffer, whose head index and size mark
 * the live region. add first clears everything when the new timestamp is not greater than the
 * newest one stored, which keeps timestamps strictly increasing, and then doubles capacity if the
 * buffer is full. pollBefore and pollAllBefore remove entries from the oldest end up to a
 * timestamp and return the last one removed; they differ in how they treat the first entry past
 * it. Public methods are synchronized on the buffer.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class TimestampedRingBuffer<V> {
   private long[] timestamps;
   private V[] values;
   private int head;
   private int size;

   public TimestampedRingBuffer() {
      this(10);
   }

   /**
    * Capacity must be positive, since doubling zero leaves no slot for append.
    */
   public TimestampedRingBuffer(int capacity) {
      this.timestamps = new long[capacity];
      this.values = newArray(capacity);
   }

   private static <V> V[] newArray(int capacity) {
      return (V[]) new Object[capacity];
   }

   private void append(long timestamp, V value) {
      int start = this.head;
      int count = this.size;
      V[] buffer = this.values;
      // The slot wraps past the end: with capacity 4, head 3 and size 2, the index is (3+2)%4 = 1.
      int index = (start + count) % buffer.length;
      this.timestamps[index] = timestamp;
      buffer[index] = value;
      this.size = count + 1;
   }

   private void clearIfNotNewer(long timestamp) {
      int count = this.size;
      if (count > 0) {
         int capacity = this.values.length;
         int start = this.head;
         // The newest entry sits at head+size-1 modulo capacity, the slot that append wrote last.
         if (timestamp <= this.timestamps[(start + count - 1) % capacity]) {
            this.clear();
         }
      }

   }

   private void grow() {
      int capacity = this.values.length;
      if (this.size >= capacity) {
         int newCapacity = capacity * 2;
         long[] newTimestamps = new long[newCapacity];
         Object[] newValues = newArray(newCapacity);
         int start = this.head;
         int tailLength = capacity - start;
         // grow runs only when size equals capacity, so every slot is live; copying head to the
         // end first, then 0 to head-1, puts the oldest entry at index 0 so head can reset.
         // Example: with capacity 4 and head 2, slots 2,3,0,1 become 0,1,2,3.
         System.arraycopy(this.timestamps, start, newTimestamps, 0, tailLength);
         System.arraycopy(this.values, this.head, newValues, 0, tailLength);
         if (this.head > 0) {
            System.arraycopy(this.timestamps, 0, newTimestamps, tailLength, this.head);
            System.arraycopy(this.values, 0, newValues, tailLength, this.head);
         }

         this.timestamps = newTimestamps;
         this.values = (V[]) newValues;
         this.head = 0;
      }

   }

   @Nullable
   private V pollUntil(long timestamp, boolean shouldDiscardReturnedValue) {
      Object result = null;
      long previousDelta = Long.MAX_VALUE;

      while(this.size > 0) {
         long delta = timestamp - this.timestamps[this.head];
         // Entries at or before the target are always removed. With the discard flag set, the loop
         // stops at the first later entry. Otherwise a later entry is also taken when it is
         // strictly closer than the previous entry, or when it is the first entry, since
         // previousDelta starts at Long.MAX_VALUE. Example: for target 10 with stamps 8 and 11, 8
         // goes (delta 2), then 11 goes too because 1 < 2, and 11 is returned.
         if (delta < 0L && (shouldDiscardReturnedValue || -delta >= previousDelta)) {
            break;
         }

         V value = this.removeHead();
         previousDelta = delta;
         result = value;
      }

      return (V)result;
   }

   @Nullable
   private V removeHead() {
      boolean hasValues;
      if (this.size > 0) {
         hasValues = true;
      } else {
         hasValues = false;
      }

      Assertions3.checkState(hasValues);
      V[] buffer = this.values;
      int start = this.head;
      Object value = buffer[start];
      // Clearing the slot drops the buffer's reference so the removed value can be garbage
      // collected.
      buffer[start] = null;
      this.head = (start + 1) % buffer.length;
      --this.size;
      return (V)value;
   }

   public synchronized void add(long timestamp, V value) {
      this.clearIfNotNewer(timestamp);
      this.grow();
      this.append(timestamp, value);
   }

   public synchronized void clear() {
      this.head = 0;
      this.size = 0;
      Arrays.fill(this.values, (Object)null);
   }

   @Nullable
   public synchronized V pollFirst() {
      Object value;
      if (this.size == 0) {
         value = null;
      } else {
         value = this.removeHead();
      }

      return (V)value;
   }

   public synchronized int size() {
      return this.size;
   }

   @Nullable
   public synchronized V pollAllBefore(long timestamp) {
      return this.pollUntil(timestamp, true);
   }

   @Nullable
   public synchronized V pollBefore(long timestamp) {
      return this.pollUntil(timestamp, false);
   }
}
