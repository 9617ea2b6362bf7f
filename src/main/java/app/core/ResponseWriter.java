/*
 * Declares seekTo, mapping an input and bytes-read count to a SeekResult, plus reset.
 */
package app.core;

import java.io.IOException;

public interface ResponseWriter {
  SeekResult seekTo(ExtractorInput2 input, long totalBytesRead) throws IOException;

  void reset();
}
