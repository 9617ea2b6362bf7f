package app.core;

import java.io.IOException;

/** Extractor that skips leading ID3 tags and passes the following frames to its reader. */
public final class Id3Extractor implements Extractor2 {

  public static final ExtractorFactory7 FACTORY = DefaultExtractorsFactory2.INSTANCE;

  private final Id3Reader reader;
  private final ParsableByteArray buffer;

  private boolean started;

  public Id3Extractor() {
    reader = new Id3Reader(null);
    // Each read pulls at most 2786 bytes into this reused buffer.
    buffer = new ParsableByteArray(2786);
  }

  // Extractor implementation.

  @Override
  public boolean sniff(ExtractorInput2 input) throws IOException {
    // Ten bytes hold an ID3 header: the three-byte tag, version, flags and a four-byte synchsafe
    // size.
    ParsableByteArray scratch = new ParsableByteArray(10);
    PeekableInput peekable = (PeekableInput) input;
    int startPosition = 0;
    // Skip any leading ID3 headers.
    while (true) {
      peekable.peekFully(scratch.getBuffer(), 0, 10, false);
      scratch.setPosition(0);
      if (scratch.readUnsignedInt24() != 4801587) { // "ID3"
        break;
      }
      scratch.skipBytes(3); // Skip major version, minor version and flags.
      int length = scratch.readSynchSafeInt();
      // A tag covers its ten-byte header plus the stated length, so a length of 1000 moves the
      // start by 1010.
      startPosition += 10 + length;
      peekable.advancePeekPosition(length, false);
    }

    input.resetPeekPosition();
    peekable.advancePeekPosition(startPosition, false);

    int headerStartPosition = startPosition;
    int validFramesCount = 0;
    while (true) {
      peekable.peekFully(scratch.getBuffer(), 0, 6, false);
      scratch.setPosition(0);
      int syncBytes = scratch.readUnsignedShort();
      if (syncBytes != 2935) {
        // Not a frame sync word.
        input.resetPeekPosition();
        // Gives up once the search has moved 8192 bytes past the end of the ID3 tags.
        if (++headerStartPosition - startPosition >= 8192) {
          return false;
        }
        // Try searching again from the next position.
        peekable.advancePeekPosition(headerStartPosition, false);
        // A mismatch restarts the count, so four sync words must follow one another directly.
        validFramesCount = 0;
      } else {
        validFramesCount++;
        if (validFramesCount >= 4) {
          return true;
        }

        // Skip to the end of this frame. The next 6 bytes will be the start of the next frame.
        int frameSize = FrameScanner.scan(scratch.getBuffer());
        // A frame header that gives no size ends sniffing with false.
        if (frameSize == -1) {
          return false;
        }
        // The six header bytes have already been peeked, so only the rest of the frame is skipped.
        peekable.advancePeekPosition(frameSize - 6, false);
      }
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    reader.createTracks(output, new IdGenerator(Integer.MIN_VALUE, 0, 1));
    output.endTracks();
    output.seekMap(new ClockMap(-9223372036854775807L, 0L));
  }

  @Override
  public int read(ExtractorInput2 input, PositionHolder seekPosition) throws IOException {
    int bytesRead = input.read(buffer.getBuffer(), 0, 2786);
    // End of input is passed on as -1. Otherwise 0 tells the caller to read again.
    if (bytesRead == -1) {
      return -1;
    }

    buffer.setPosition(0);
    buffer.setLimit(bytesRead);

    if (!started) {
      // Start a single section at time zero before the first data.
      reader.startSection(0L, 4);
      started = true;
    }
    reader.consume(buffer);
    return 0;
  }

  @Override
  public void seek(long position, long timeUs) {
    // After a seek, the next read opens a new section at time zero again.
    started = false;
    reader.reset();
  }
}
