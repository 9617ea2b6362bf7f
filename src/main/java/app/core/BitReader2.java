/*
 * Reads most-significant-first bit fields and exp-Golomb codes from data[offset, limit), skipping
 * emulation prevention bytes so callers see only payload bits. The position is a byte index plus a
 * bit offset within that byte. readBits, skipBits and the exp-Golomb readers all advance it, and
 * checkState runs after each move, rejecting positions past limit.
 */
package app.core;

public final class BitReader2 {
   private final byte[] data;
   private final int limit;
   private int bytePos;
   private int bitPos;

   public BitReader2(byte[] data, int offset, int limit) {
      this.data = data;
      this.bytePos = offset;
      this.limit = limit;
      this.bitPos = 0;
      this.checkState();
   }

   /**
    * Whole bytes fill the high end of result first, then the 1 to 7 leftover bits. E.g.
    * readBits(12) at bitPos 0 places one byte at bits 11..4 and the top 4 bits of the next byte at
    * bits 3..0.
    */
   public final int readBits(int numBits) {
      int fullBytes = numBits >> 3;
      int result = 0;

      for(int i = 0; i < fullBytes; ++i) {
         int nextBytePos;
         if (this.isEmulationPreventionAt(this.bytePos + 1)) {
            nextBytePos = this.bytePos + 2;
         } else {
            nextBytePos = this.bytePos + 1;
         }

         int byteValue;
         if (this.bitPos != 0) {
            // When unaligned, the low 8 - bitPos bits of this byte are followed by the high bitPos
            // bits of the next. With bitPos 3 that is current << 3 | next >>> 5, trimmed to 8 bits
            // below.
            int high = (this.data[this.bytePos] & 255) << this.bitPos;
            byteValue = (this.data[nextBytePos] & 255) >>> 8 - this.bitPos | high;
         } else {
            byteValue = this.data[this.bytePos];
         }

         numBits -= 8;
         result |= (byteValue & 255) << numBits;
         this.bytePos = nextBytePos;
      }

      if (numBits > 0) {
         int newBitPos = this.bitPos + numBits;
         byte mask = (byte)(255 >> 8 - numBits);
         int nextBytePos;
         if (this.isEmulationPreventionAt(this.bytePos + 1)) {
            nextBytePos = this.bytePos + 2;
         } else {
            nextBytePos = this.bytePos + 1;
         }

         int bits;
         // Here the bits straddle two bytes. With bitPos 6 and 4 bits wanted, newBitPos is 10:
         // next >> 6 gives 2 bits, current << 2 the other 2, and the mask keeps the low 4.
         if (newBitPos > 8) {
            bits = (this.data[nextBytePos] & 255) >> 16 - newBitPos | (this.data[this.bytePos] & 255) << newBitPos - 8;
            this.bytePos = nextBytePos;
         } else {
            bits = (this.data[this.bytePos] & 255) >> 8 - newBitPos;
            if (newBitPos == 8) {
               this.bytePos = nextBytePos;
            }
         }

         result |= bits & mask;
         this.bitPos = newBitPos % 8;
      }

      this.checkState();
      return result;
   }

   /**
    * Moves the position arithmetically, then scans the skipped bytes. Each prevention byte found
    * pushes bytePos one further, so it is not counted as skipped data.
    */
   public final void skipBits(int numBits) {
      int oldBytePos = this.bytePos;
      this.bytePos = (numBits >> 3) + oldBytePos;
      this.bitPos += numBits & 7;
      int newBitPos = this.bitPos;
      if (newBitPos > 7) {
         ++this.bytePos;
         this.bitPos = newBitPos - 8;
      }

      int pos = oldBytePos;

      while(true) {
         ++pos;
         if (pos > this.bytePos) {
            this.checkState();
            return;
         }

         if (this.isEmulationPreventionAt(pos)) {
            ++this.bytePos;
            pos += 2;
         }
      }
   }

   private void checkState() {
      boolean valid;
      if (this.bytePos >= 0 && this.bitPos >= 0 && this.bitPos < 8 && (this.bytePos < this.limit || this.bytePos == this.limit && this.bitPos == 0)) {
         valid = true;
      } else {
         valid = false;
      }

      Assertions.checkArgument(valid);
   }

   // True if the byte at the given position is an emulation prevention byte (0x03 after two zero bytes).
   private boolean isEmulationPreventionAt(int pos) {
      byte value;
      // Positions below 2 lack two preceding bytes, and positions at or past limit lie outside the
      // data, so both count as ordinary bytes.
      if (pos >= 2 && pos < this.limit) {
         value = this.data[pos];
      } else {
         value = 0;
      }

      if (value == 3) {
         byte[] bytes = this.data;
         if (bytes[pos - 2] == 0 && bytes[pos - 1] == 0) {
            return true;
         }
      }

      return false;
   }

   /**
    * Counts zero bits up to the first 1, then reads that many more bits, giving 2^n - 1 + suffix.
    * Bits 00101 give n = 2, suffix 1, value 4; a leading 1 gives 0.
    */
   private int readExpGolombPrefix() {
      int leadingZeros = 0;

      while (!this.readBoolean()) {
         ++leadingZeros;
      }

      int suffix = 0;
      if (leadingZeros > 0) {
         suffix = this.readBits(leadingZeros);
      }

      return (1 << leadingZeros) - 1 + suffix;
   }

   /**
    * Maps codeNum 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2: odd codes are positive, even codes negative.
    */
   public final int readSignedExpGolomb() {
      int codeNum = this.readExpGolombPrefix();
      int magnitude = (codeNum + 1) / 2;
      int sign = 1;
      if (codeNum % 2 == 0) {
         sign = -1;
      }

      return magnitude * sign;
   }

   public final int readUnsignedExpGolomb() {
      return this.readExpGolombPrefix();
   }

   public final boolean readBoolean() {
      boolean bit;
      if (this.readBits(1) == 1) {
         bit = true;
      } else {
         bit = false;
      }

      return bit;
   }

}
