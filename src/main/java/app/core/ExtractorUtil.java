/*
 * Static helpers that forward sample data to a TrackOutput2, either read from a DataReader or
 * taken from a ByteReader2, always passing 0 as the last argument.
 */
package app.core;

import java.io.IOException;

public final class ExtractorUtil {
   public static int readFromInput(TrackOutput2 trackOutput, DataReader input, int length, boolean allowEnd) throws IOException {
      return trackOutput.sampleFromInput(input, length, allowEnd, 0);
   }

   public static void appendFromBuffer(TrackOutput2 trackOutput, ByteReader2 buffer, int length) {
      trackOutput.sampleFromBuffer(buffer, length, 0);
   }
}
