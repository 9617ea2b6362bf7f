/*
 * Byte-array key with content-based equality, hashing, ordering and hex display, so arrays can
 * serve as map or sorted-set keys.
 */
package app.core;

import java.util.Arrays;

final class ByteArrayKey2 implements Comparable {
   private final byte[] bytes;

   // Orders by length first, then byte by byte.
   @Override
   public final int compareTo(Object other) {
      ByteArrayKey2 that = (ByteArrayKey2)other;
      int length = this.bytes.length;
      int otherLength = that.bytes.length;

      if(length == otherLength) {
         for(int i = 0; i < this.bytes.length; ++i) {
            byte current = this.bytes[i];
            byte otherCurrent = that.bytes[i];
            if(current != otherCurrent) {
               // Bytes are signed, so 0x80 (-128) sorts before 0x7F (127), because -128 - 127 =
               // -255.
               return current - otherCurrent;
            }
         }

         return 0;
      }

      return length - otherLength;
   }

   @Override
   public final boolean equals(Object other) {
      if(!(other instanceof ByteArrayKey2)) {
         return false;
      } else {
         ByteArrayKey2 that = (ByteArrayKey2)other;
         return Arrays.equals(this.bytes, that.bytes);
      }
   }

   ByteArrayKey2(byte[] bytes, ByteArrayKeyTag tag) {
      // Copies the input so that later changes to the caller's array cannot alter equality, hash
      // or order.
      this.bytes = Arrays.copyOf(bytes, bytes.length);
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.bytes);
   }

   @Override
   public final String toString() {
      return ByteFormatter.toHexString(this.bytes);
   }
}
