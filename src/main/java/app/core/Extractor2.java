package app.core;

import java.io.IOException;

/**
 * Extracts the contents of a container file.
 */
public interface Extractor2 {

  /**
   * Returns whether this extractor can extract samples from the {@link ExtractorInput2}.
   *
   * @param input The {@link ExtractorInput2} from which to peek data.
   * @return Whether this is a supported container format.
   * @throws IOException If an error occurred peeking from the input.
   */
  boolean sniff(ExtractorInput2 input) throws IOException;

  /**
   * Initializes the extractor with an {@link ExtractorOutput}.
   *
   * @param output An {@link ExtractorOutput} to receive extracted data.
   */
  void init(ExtractorOutput output);

  /**
   * Notifies the extractor that a seek has occurred.
   *
   * @param position The position in the stream from where data will be provided.
   * @param timeUs The seek time in microseconds.
   */
  void seek(long position, long timeUs);

  /**
   * Extracts data read from the provided {@link ExtractorInput2}.
   *
   * @param input The {@link ExtractorInput2} from which to read data.
   * @param seekPosition Holder for the position of a required seek.
   * @return The result of the read.
   * @throws IOException If an error occurred reading or parsing data from the input.
   */
  int read(ExtractorInput2 input, PositionHolder seekPosition) throws IOException;
}
