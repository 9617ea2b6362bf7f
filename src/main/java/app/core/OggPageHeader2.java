/*
 * Reads and holds the fields of one Ogg page header. populate calls reset, peeks the fixed 27-byte
 * header and then the segment table without consuming input, fills the public fields and sums the
 * lacing values into payloadSize. skipToNextPage moves the read position forward one byte at a
 * time until the capture pattern starts there or a limit is reached, and needs the peek position
 * to equal the read position when called.
 */
package app.core;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

final class OggPageHeader2 {
   public long granulePosition;
   public int headerSize;
   /**
    * Only the first pageSegmentCount entries describe the current page; reset does not clear the
    * rest.
    */
   public final int[] laces = new int[255];
   public int pageSegmentCount;
   public long pageSequenceNumber;
   public long streamSerialNumber;
   public long pageChecksum;
   public int payloadSize;
   /**
    * Sized 255, the largest segment count a single unsigned byte can give.
    */
   private final ByteArrayReader scratch;
   public int revision;
   public int type;

   OggPageHeader2() {
      this.scratch = new ByteArrayReader(255);
   }

   public final boolean populate(ExtractorInput3 input, boolean quiet) throws IOException {
      this.reset();
      this.scratch.reserve(27);
      ByteArrayReader headerReader = this.scratch;
      boolean populated = true;
      // 1332176723 is the "OggS" capture pattern
      if (ByteReader.tryPeekFully(input, headerReader.getData(), 0, 27, quiet) && this.scratch.readUnsignedInt() == 1332176723L) {
         this.revision = this.scratch.readNextUnsignedByte();
         // Revision 0 is the only accepted revision; any other fails quietly or throws, depending
         // on quiet.
         if (this.revision != 0) {
            if (quiet) {
               return false;
            } else {
               throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
            }
         } else {
            this.type = this.scratch.readNextUnsignedByte();
            this.granulePosition = this.scratch.readLittleEndianLong();
            this.streamSerialNumber = this.scratch.readLittleEndianUnsignedInt();
            this.pageSequenceNumber = this.scratch.readLittleEndianUnsignedInt();
            this.pageChecksum = this.scratch.readLittleEndianUnsignedInt();
            this.pageSegmentCount = this.scratch.readNextUnsignedByte();
            // The segment table follows the fixed 27 bytes, e.g. 3 segments make a 30-byte header.
            this.headerSize = this.pageSegmentCount + 27;
            this.scratch.reserve(this.pageSegmentCount);
            if (!ByteReader.tryPeekFully(input, this.scratch.getData(), 0, this.pageSegmentCount, quiet)) {
               return false;
            } else {
               for(int segment = 0; segment < this.pageSegmentCount; ++segment) {
                  int lace = this.scratch.readNextUnsignedByte();
                  this.laces[segment] = lace;
                  // Example: laces 255, 255 and 10 give a payloadSize of 520.
                  this.payloadSize += lace;
               }

               return populated;
            }
         }
      } else {
         return false;
      }
   }

   public final void reset() {
      this.revision = 0;
      this.type = 0;
      this.granulePosition = 0L;
      this.streamSerialNumber = 0L;
      this.pageSequenceNumber = 0L;
      this.pageChecksum = 0L;
      this.pageSegmentCount = 0;
      this.headerSize = 0;
      this.payloadSize = 0;
   }

   /**
    * limit of -1 means no limit; true leaves the read position on the first byte of the pattern,
    * false means the limit or the end of input was reached.
    */
   public final boolean skipToNextPage(ExtractorInput3 input, long limit) throws IOException {
      boolean peekInSync;
      if (input.getPosition() == input.getPeekPosition()) {
         peekInSync = true;
      } else {
         peekInSync = false;
      }

      Assertions3.checkState(peekInSync);
      this.scratch.reserve(4);

      // Four bytes must fit before the limit: with limit 100 and position 96, 96 + 4 is not below
      // 100, so the scan stops.
      while((limit == -1L || input.getPosition() + 4L < limit) && ByteReader.tryPeekFully(input, this.scratch.getData(), 0, 4, true)) {
         this.scratch.setPosition(0);
         if (this.scratch.readUnsignedInt() == 1332176723L) {
            input.resetPeekPosition();
            return true;
         }

         input.resetPeekPosition();
         input.skip(1);
      }

      // With no page found, skips the remaining bytes up to the limit or the end of input.
      do {
         if (limit != -1L && input.getPosition() >= limit) {
            break;
         }
      } while(input.skip(1) != -1);

      return false;
   }

   public final boolean skipToNextPage(ExtractorInput3 input) throws IOException {
      return this.skipToNextPage(input, -1L);
   }
}
