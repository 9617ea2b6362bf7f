/*
 * SampleStream stub that is always ready, never throws from maybeThrowError and skips 0; each read
 * calls buffer.Ë(4) and returns -4 without touching formatHolder.
 */
package app.core;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;

public final class EmptySampleStream implements SampleStream {
   @Override
   public final void maybeThrowError() {
   }

   @Override
   public final boolean isReady() {
      return true;
   }

   @Override
   public final int skipData(long positionUs) {
      return 0;
   }

   @Override
   public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
      buffer.Ë(4);
      return -4;
   }
}
