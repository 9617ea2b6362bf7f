/*
 * Holder pairing a value and KeyParameters with a byte array and three ints; the byte array is
 * copied in and out, so callers cannot alter the stored one.
 */
package app.core;

import java.util.Arrays;

public final class ValueWrapper {
   private final Object value;
   private final KeyParameters parameters;
   private final byte[] bytes;
   private final int intOne;
   private final int intTwo;
   private final int intThree;

   ValueWrapper(Object value, byte[] bytes, int intOne, int intTwo, int intThree, KeyParameters parameters) {
      // The value and the parameters are stored as given.
      this.value = value;
      // A null bytes argument throws NullPointerException here.
      this.bytes = Arrays.copyOf(bytes, bytes.length);
      this.intOne = intOne;
      this.intTwo = intTwo;
      this.intThree = intThree;
      this.parameters = parameters;
   }

   public final int getIntThree() {
      return this.intThree;
   }

   public final KeyParameters getParameters() {
      return this.parameters;
   }

   public final Object getValue() {
      return this.value;
   }

   public final byte[] getBytes() {
      byte[] copy;
      // Each call returns a new copy.
      return (copy = this.bytes) == null?null:Arrays.copyOf(copy, copy.length);
   }

   public final int getIntOne() {
      return this.intOne;
   }

   public final int getIntTwo() {
      return this.intTwo;
   }
}
