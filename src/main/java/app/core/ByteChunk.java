/*
 * A value object holding a type tag, a byte array, and an offset and length into it. Equality and
 * hashing cover all four fields, and the data is compared by content.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ByteChunk {
   public final int type;
   public final byte[] data;
   public final int offset;
   public final int length;

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (other != null) {
         Class otherClass = other.getClass();
         // Exact class comparison rather than instanceof, so only objects of exactly this class
         // can be equal.
         if (ByteChunk.class == otherClass) {
            ByteChunk that = (ByteChunk)other;
            if (this.type == that.type && this.offset == that.offset && this.length == that.length && Arrays.equals(this.data, that.data)) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public ByteChunk(int type, byte[] data, int offset, int length) {
      this.type = type;
      // The array is stored by reference, so changing it later changes equals and hashCode
      // results.
      this.data = data;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final int hashCode() {
      byte[] bytes = this.data;
      int typeValue = this.type;
      int dataHash = Arrays.hashCode(bytes);
      int offsetValue = this.offset;
      // For example, type 1 with an empty array (hash 1), offset 0 and length 0 gives ((31 + 1) *
      // 31 + 0) * 31 + 0 = 30752.
      return ((typeValue * 31 + dataHash) * 31 + offsetValue) * 31 + this.length;
   }
}
