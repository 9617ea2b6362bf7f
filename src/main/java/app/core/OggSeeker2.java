/*
 * Answers a seek for a target sample by scanning for frame headers that start with a 16-bit sync
 * code. searchForFrame steps through peeked bytes, confirms each candidate with
 * FlacFrameParser.isFrameHeader and returns that frame's position field, or the stream's total
 * sample count when no frame is found. seek runs it twice, the second time past the largest frame
 * size, and compares the two values with the target.
 */
package app.core;

import java.io.IOException;

final class OggSeeker2 implements ResponseWriter {
   /**
    * Passed to isFrameHeader on each candidate; its position field is the result of a successful
    * search.
    */
   private final FrameInfo3 frameInfo;
   private final int syncCode;
   private final StreamInfo streamInfo;

   // Peeks forward one byte at a time until a valid frame header is found or the end is near.
   private final long searchForFrame(ExtractorInput2 input) throws IOException {
      while(input.getPosition() < input.getPeekPosition() + -6L) {
         StreamInfo info = this.streamInfo;
         int code = this.syncCode;
         FrameInfo3 frame = this.frameInfo;
         long framePosition = input.getPosition();
         byte[] header = new byte[2];
         DefaultExtractorInput defaultInput = (DefaultExtractorInput)input;
         defaultInput.peekFully(header, 0, 2, false);
         int highByte = header[0] & 255;
         int lowByte = header[1];
         // The two header bytes form a big-endian value, e.g. 0x12 and 0x34 give 0x1234, compared
         // with the sync code.
         if (((highByte << 8) + (lowByte & 255)) != code) {
            input.resetPeekState();
            // Rewinds peeking to the candidate's start so the one-byte step below moves exactly
            // one byte past it.
            defaultInput.advancePeekFully((int)(framePosition - input.getStartPosition()), false);
         } else {
            ByteReader2 reader = new ByteReader2(16);
            System.arraycopy(header, 0, reader.getBuffer(), 0, 2);
            reader.setLimit(FrameReader.readFrame(input, reader.getBuffer(), 2, 14));
            input.resetPeekState();
            defaultInput.advancePeekFully((int)(framePosition - input.getStartPosition()), false);
            if (FlacFrameParser.isFrameHeader(reader, info, code, frame)) {
               break;
            }
         }

         defaultInput.advancePeekFully(1, false);
      }

      // When the scan runs out, the remaining peeked bytes are consumed and the stream's total
      // sample count is returned.
      if (input.getPosition() >= input.getPeekPosition() + -6L) {
         ((DefaultExtractorInput)input).advancePeekFully((int)(input.getPeekPosition() - input.getPosition()), false);
         return this.streamInfo.totalSamples;
      } else {
         return this.frameInfo.position;
      }
   }

   @Override
   public final SeekResult seek(ExtractorInput2 input, long target) throws IOException {
      long startPosition = input.getStartPosition();
      long firstResult = this.searchForFrame(input);
      long firstPosition = input.getPosition();
      // At least 6 bytes, so a small or zero maxFrameSize still moves the second search past the
      // first header.
      int skipSize = Math.max(6, this.streamInfo.maxFrameSize);
      DefaultExtractorInput defaultInput = (DefaultExtractorInput)input;
      defaultInput.advancePeekFully(skipSize, false);
      long secondResult = this.searchForFrame(input);
      long secondPosition = input.getPosition();
      // Example with results 4096 and 8192: target 5000 takes the first branch, 9000 retries from
      // the second frame, and 1000 falls to forPosition with firstResult.
      if (firstResult <= target && secondResult > target) {
         return SeekResult.forEndOfStream(firstPosition);
      } else {
         return secondResult <= target ? SeekResult.forRetry(secondResult, secondPosition) : SeekResult.forPosition(firstResult, startPosition);
      }
   }

   @Override
   public final void release() {
   }

   OggSeeker2(final StreamInfo info, final int code, final EmptyHolderC marker) {
      this.streamInfo = info;
      this.syncCode = code;
      this.frameInfo = new FrameInfo3();
   }
}
