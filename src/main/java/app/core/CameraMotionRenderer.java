/*
 * Reads camera-motion samples during rendering, turns each 16-byte sample into three floats, and
 * passes them to a listener with a time relative to the stream offset. The listener is set by
 * message type 8. It is told to reset when Ù runs or when Û clears the read position. Each render
 * call reads ahead only a short window past the playback position.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.u10c;
import com.google.android.exoplayer2.uaa;

import java.nio.ByteBuffer;

/**
 * A renderer that parses camera motion information contained in samples.
 */
public final class CameraMotionRenderer extends uaa {

  private final DecoderInputBuffer inputBuffer;
  private final ByteArrayReader scratch;
  private long lastSampleTimeUs;
  /**
   * Stored when formats change and subtracted from every sample time before the listener sees it.
   */
  private long streamOffsetUs;
  @Nullable private CameraMotionListener listener;

  public CameraMotionRenderer() {
    super(6);
    inputBuffer = new DecoderInputBuffer(1);
    scratch = new ByteArrayReader();
  }

  @Override
  protected void ß(u10c[] formats, long startPositionUs, long offsetUs) {
    this.streamOffsetUs = offsetUs;
  }

  @Override
  public int £(u10c format) {
    // Only a format whose Ô value equals the camera-motion MIME type gets capability 4; any other
    // format gets 0.
    return "application/x-camera-motion".equals(format.Ô)
        ? CapabilityUtils.create(4)
        : CapabilityUtils.create(0);
  }

  @Override
  public String getName() {
    return "CameraMotionRenderer";
  }

  @Override
  public void Ì(long positionUs, long elapsedRealtimeUs) {
    // Reads at most 100000 µs (0.1 s) ahead: at positionUs 2000000 the loop keeps reading while
    // the last sample time is below 2100000, unless À() is true.
    while (!À() && lastSampleTimeUs < positionUs + 100000) {
      inputBuffer.Ã();
      // The loop stops as soon as the read call returns anything other than -4, or when È() is
      // true on the buffer.
      if (à(Ó(), inputBuffer, 0) != -4
          || inputBuffer.È()) {
        break;
      }
      // Recorded even without a listener, so the read-ahead bound still moves forward as samples
      // are consumed.
      lastSampleTimeUs = inputBuffer.Î;
      // Samples for which Ç() is true, and samples read while no listener is set, are consumed
      // without being parsed.
      if (listener != null && !inputBuffer.Ç()) {
        inputBuffer.Î();
        @Nullable float[] rotation = parseVector(ByteUtils.castNonNull(inputBuffer.Ì));
        if (rotation != null) {
          // Example: a sample at 5000000 µs with a 1000000 µs offset reaches the listener as
          // 4000000.
          ByteUtils.castNonNull(listener).onCameraMotion(lastSampleTimeUs - streamOffsetUs, rotation);
        }
      }
    }
  }

  @Override
  public void Â(int messageType, @Nullable Object message) throws ExoPlaybackException {
    // Message type 8 replaces the listener, and a null message clears it; every other type goes to
    // the superclass.
    if (messageType == 8) {
      listener = (CameraMotionListener) message;
    } else {
      super.Â(messageType, message);
    }
  }

  @Override
  public boolean ¥() {
    return À();
  }

  @Override
  public boolean ¤() {
    return true;
  }

  @Override
  protected void Ù() {
    notifyReset();
  }

  @Override
  protected void Û(long positionUs, boolean joining) {
    // Dropping the last sample time to its minimum lets the loop read again from the new position.
    lastSampleTimeUs = Long.MIN_VALUE;
    notifyReset();
  }

  @Nullable
  private float[] parseVector(ByteBuffer buffer) {
    // Anything other than exactly 16 bytes (four 4-byte floats) gives null, and the caller then
    // skips the sample.
    if (buffer.remaining() != 16) {
      return null;
    }
    // The sample holds four 32-bit floats; the first one is skipped.
    scratch.reset(buffer.array(), buffer.limit());
    // Skip the first float
    scratch.setPosition(buffer.arrayOffset() + 4);
    float[] result = new float[3];
    // Floats two to four are read as little-endian ints and their bits are reinterpreted as
    // floats.
    for (int i = 0; i < 3; i++) {
      result[i] = Float.intBitsToFloat(scratch.readLittleEndianInt());
    }
    return result;
  }

  private void notifyReset() {
    if (listener != null) {
      listener.onCameraMotionReset();
    }
  }
}
