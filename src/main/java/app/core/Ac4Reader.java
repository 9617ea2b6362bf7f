/*
 * Splits an AC-4 byte stream into frames and hands each frame to a track output, driven by a
 * three-state machine kept across consume calls so frames may span any number of input buffers.
 * State 0 scans for the sync byte 0xAC followed by 64 or 65, state 1 gathers a 16-byte header and
 * parses it with Ac4Headers.parseSyncFrame, and state 2 copies the rest of the frame and writes
 * its sample metadata. createTracks must run before consume, packetStarted supplies the timestamp,
 * and seek returns the reader to scanning.
 */
package app.core;

import androidx.annotation.Nullable;

public final class Ac4Reader implements ElementaryStreamReader {
  private Format format;
  private int frameSize;
  private TrackOutput2 trackOutput;
  private long timeUs;
  private String formatId;
  private boolean seenSyncByte;
  private long sampleDurationUs;
  private int state;
  private int bytesRead;
  /**
   * Shares its byte array with headerBuffer (see the constructor), so header bytes written through
   * headerBuffer are the bits parsed here.
   */
  private final BitArray headerBits;
  @Nullable private final String description;
  private final ParsableByteArray headerBuffer;

  @Override
  public final void consume(ParsableByteArray data) {
    Checks.checkNotNull(this.trackOutput);

    while (data.bytesRemaining() > 0) {
      switch (this.state) {
        case 0:
            while (data.bytesRemaining() > 0) {
                if (!seenSyncByte) {
                    seenSyncByte = data.readUnsignedByte() == 172;
                    continue;
                }
    
                int candidateByte = data.readUnsignedByte();
                // A second 0xAC keeps the flag set, so the run 0xAC 0xAC 0x40 is still found.
                seenSyncByte = candidateByte == 172;
    
                if (candidateByte == 64 || candidateByte == 65) {
                    state = 1;
                    headerBuffer.getBuffer()[0] = (byte) 0xAC; // sync byte
                    headerBuffer.getBuffer()[1] = (byte) (candidateByte == 65 ? 65 : 64);
                    // The two sync bytes already count toward the 16-byte header, so state 1 reads
                    // only 14 more.
                    bytesRead = 2;
                    break;
                }
            }
            break;
        case 1:
          byte[] headerBufferData = this.headerBuffer.getBuffer();
          int bytesToRead = Math.min(data.bytesRemaining(), 16 - this.bytesRead);
    
          data.readBytes(headerBufferData, this.bytesRead, bytesToRead);
          this.bytesRead += bytesToRead;

          if (this.bytesRead == 16) {
            this.headerBits.setPosition(0);
            IntTriple frameInfo = Ac4Headers.parseSyncFrame(this.headerBits);

            // A new format is built and announced only when none exists or the channel count,
            // sample rate or MIME type differs; otherwise the track keeps the previous one.
            if (this.format == null
                || this.format.channelCount != 2
                || frameInfo.sampleRate != this.format.sampleRate
                || !"audio/ac4".equals(this.format.sampleMimeType)) {

              FormatBuilder formatBuilder = new FormatBuilder();
              formatBuilder.setId(this.formatId);
              formatBuilder.setSampleMimeType("audio/ac4");
              formatBuilder.setChannelCount(2);
              formatBuilder.setSampleRate(frameInfo.sampleRate);
              formatBuilder.setDescription(this.description);
              this.format = formatBuilder.build();

              this.trackOutput.format(this.format);
            }

            this.frameSize = frameInfo.frameSize;
            // Integer microseconds, truncated: 2048 frames at 48000 Hz gives 2048000000 / 48000 =
            // 42666.
            this.sampleDurationUs = frameInfo.frameCount * 1000000L / this.format.sampleRate;
            this.headerBuffer.setPosition(0);
            // The header is sent as the start of the sample data, and bytesRead stays at 16, so
            // frameSize counts the header bytes too.
            this.trackOutput.sampleData(this.headerBuffer, 16);
            this.state = 2;
          }
          break;
        case 2:
          int offset = data.bytesRemaining();
          int remainingBytes = this.frameSize - this.bytesRead;

          int sampleBytesToRead = Math.min(offset, remainingBytes);
          this.trackOutput.sampleData(data, sampleBytesToRead);
          this.bytesRead += sampleBytesToRead;

          if (this.bytesRead == this.frameSize) {
            // While the timestamp holds this sentinel, frame data is still written but no sample
            // metadata is emitted and the time does not advance.
            if (this.timeUs != -9223372036854775807L) {
              this.trackOutput.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
              this.timeUs += this.sampleDurationUs;
            }

            this.state = 0;
          }
          break;
      }
    }
  }

  @Override
  public final void createTracks(ExtractorOutput output, IdGenerator idGenerator) {
    idGenerator.generateNewId();
    this.formatId = idGenerator.getFormatId();
    this.trackOutput = output.track(idGenerator.getTrackId(), 1);
  }

  @Override
  public final void packetFinished() {
  }

  @Override
  public final void seek() {
    this.state = 0;
    this.bytesRead = 0;
    this.seenSyncByte = false;
    this.timeUs = -9223372036854775807L;
  }

  @Override
  public final void packetStarted(long timeUs, int flags) {
    // The sentinel is ignored, so a packet without a timestamp keeps the running time from earlier
    // frames.
    if (timeUs != -9223372036854775807L) {
      this.timeUs = timeUs;
    }
  }

  public Ac4Reader(@Nullable String description) {
    this.headerBits = new BitArray(new byte[16], 16);
    this.headerBuffer = new ParsableByteArray(this.headerBits.data);
    this.state = 0;
    this.bytesRead = 0;
    this.seenSyncByte = false;
    this.timeUs = -9223372036854775807L;
    this.description = description;
  }
}
