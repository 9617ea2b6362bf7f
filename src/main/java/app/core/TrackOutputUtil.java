/*
 * Forwards to TrackOutput.sampleData with the trailing argument fixed at 0, reading either from a
 * data source, optionally allowing end of input, or from a byte array reader.
 */
package app.core;

import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

public final class TrackOutputUtil {
   public static int readSample(TrackOutput input, DataSource7 requester, int sampleSize, boolean allowEndOfInput) throws IOException {
      return input.sampleData(requester, sampleSize, allowEndOfInput, 0);
   }

   public static void writeSample(TrackOutput input, ByteArrayReader sample, int sampleSize) {
      input.sampleData(sample, sampleSize, 0);
   }
}
