/*
 * Pools ten input buffers and two output buffers, and decodes queued input in order once the
 * position reaches each buffer's Î value. Callers take one input buffer at a time and must queue
 * it back before taking another. Queued buffers wait in a priority queue ordered by Î and then by
 * queue order. Each dequeueOutputBuffer call drains the buffers that are due, feeding each one to
 * decodeInputBuffer until isSubtitleAvailable reports a result, which is then wrapped in a free
 * output buffer.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Base {@link TextDecoder} that pools input and output buffers and decodes queued input buffers
 * once the position reaches their time.
 */
abstract class SimpleSubtitleDecoder implements TextDecoder {

  private final ArrayDeque<SubtitleInputBuffer> availableInputBuffers;
  private final ArrayDeque<SubtitleOutput> availableOutputBuffers;
  private final PriorityQueue<SubtitleInputBuffer> queuedInputBuffers;

  @Nullable private SubtitleInputBuffer currentInputBuffer;
  /**
   * Breaks ties between queued buffers with equal Î, so they keep their queue order; it restarts
   * at 0 on flush.
   */
  private long sequenceCounter;
  /**
   * Only queued buffers whose Î is at or below this value are decoded; flush resets it to 0.
   */
  private long positionUs;

  public SimpleSubtitleDecoder() {
    availableInputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 10; i++) {
      availableInputBuffers.add(new SubtitleInputBuffer());
    }
    availableOutputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      availableOutputBuffers.add(new SubtitleOutputBuffer(this::releaseOutputBuffer));
    }
    queuedInputBuffers = new PriorityQueue<>();
  }

  protected abstract SubtitleSource decodeSubtitle();

  @Override
  public void setPositionUs(long timeUs) {
    this.positionUs = timeUs;
  }

  @Override
  public void flush() {
    sequenceCounter = 0;
    positionUs = 0;
    // Returns every queued buffer, and any buffer the caller still holds, to the pool so that all
    // ten are free again.
    while (!queuedInputBuffers.isEmpty()) {
      releaseInputBuffer(ByteUtils.castNonNull(queuedInputBuffers.poll()));
    }
    if (currentInputBuffer != null) {
      releaseInputBuffer(currentInputBuffer);
      currentInputBuffer = null;
    }
  }

  @Override
  public void release() {
    // Do nothing
  }

  @Override
  @Nullable
  public SubtitleInput dequeueInputBuffer() throws SubtitleDecoderException {
    // Only one input buffer may be out at a time; queueInputBuffer must return it before the next
    // dequeue.
    Assertions3.checkState(currentInputBuffer == null);
    // When all ten buffers are queued or out, the caller gets null and has to retry after output
    // is drained.
    if (availableInputBuffers.isEmpty()) {
      return null;
    }
    SubtitleInputBuffer inputBuffer = availableInputBuffers.pollFirst();
    currentInputBuffer = inputBuffer;
    return inputBuffer;
  }

  @Override
  @Nullable
  public SubtitleOutput dequeueOutputBuffer() throws SubtitleDecoderException {
    // Without a free output buffer nothing is decoded, so due inputs stay queued until an output
    // is released.
    if (availableOutputBuffers.isEmpty()) {
      return null;
    }
    while (!queuedInputBuffers.isEmpty()
        && ByteUtils.castNonNull(queuedInputBuffers.peek()).Î <= positionUs) {
      SubtitleInputBuffer subtitleInputBuffer = ByteUtils.castNonNull(queuedInputBuffers.poll());
      // A buffer with È() true yields an output marked with Á(4), without decoding.
      if (subtitleInputBuffer.È()) {
        SubtitleOutput outputBuffer = ByteUtils.castNonNull(availableOutputBuffers.pollFirst());
        outputBuffer.Á(4);
        releaseInputBuffer(subtitleInputBuffer);
        return outputBuffer;
      }
      // A due buffer that produces no subtitle is still released and the loop moves on; with
      // position 3000 and buffers at Î 1000 and 2000, the first may yield nothing and the second
      // then fills an output.
      decodeInputBuffer(subtitleInputBuffer);
      if (isSubtitleAvailable()) {
        SubtitleSource subtitle = decodeSubtitle();
        SubtitleOutput outputBuffer = ByteUtils.castNonNull(availableOutputBuffers.pollFirst());
        // The output takes the input's Î, the decoded subtitle and Long.MAX_VALUE.
        outputBuffer.setContent(subtitleInputBuffer.Î, subtitle, Long.MAX_VALUE);
        releaseInputBuffer(subtitleInputBuffer);
        return outputBuffer;
      }
      releaseInputBuffer(subtitleInputBuffer);
    }
    return null;
  }

  @Override
  public void queueInputBuffer(SubtitleInput inputBuffer) throws SubtitleDecoderException {
    Assertions3.checkArgument(inputBuffer == currentInputBuffer);
    SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) inputBuffer;
    // Buffers with Ç() true go straight back to the pool and get no sequence number.
    if (subtitleInputBuffer.Ç()) {
      releaseInputBuffer(subtitleInputBuffer);
    } else {
      subtitleInputBuffer.sequenceNumber = sequenceCounter++;
      queuedInputBuffers.add(subtitleInputBuffer);
    }
    currentInputBuffer = null;
  }

  /**
   * Reached through the callback each output buffer receives in the constructor, so a released
   * output returns to this pool.
   */
  protected void releaseOutputBuffer(SubtitleOutput buffer) {
    buffer.Ã();
    availableOutputBuffers.add(buffer);
  }

  /**
   * Lets subclasses take a pooled output buffer directly, which leaves fewer for
   * dequeueOutputBuffer.
   */
  @Nullable
  protected final SubtitleOutput pollOutputBuffer() {
    return availableOutputBuffers.pollFirst();
  }

  protected final long getPositionUs() {
    return positionUs;
  }

  protected abstract void decodeInputBuffer(SubtitleInput inputBuffer);

  protected abstract boolean isSubtitleAvailable();

  private void releaseInputBuffer(SubtitleInputBuffer inputBuffer) {
    inputBuffer.Ã();
    availableInputBuffers.add(inputBuffer);
  }

  private static final class SubtitleInputBuffer extends SubtitleInput
      implements Comparable<SubtitleInputBuffer> {

    private long sequenceNumber;

    /**
     * Buffers with È() true sort after all others, then by Î, then by sequence number; Î 500 with
     * sequence 3 comes before Î 500 with sequence 4.
     */
    @Override
    public int compareTo(SubtitleInputBuffer other) {
      if (this.È() != other.È()) {
        return this.È() ? 1 : -1;
      }
      long delta = this.Î - other.Î;
      if (delta == 0) {
        delta = this.sequenceNumber - other.sequenceNumber;
        if (delta == 0) {
          return 0;
        }
      }
      return delta > 0 ? 1 : -1;
    }
  }

  private static final class SubtitleOutputBuffer extends SubtitleOutput {

    /**
     * Set by the decoder so that release() hands the buffer back to that decoder's pool.
     */
    private Job.Callback<SubtitleOutputBuffer> releaser;

    public SubtitleOutputBuffer(Job.Callback<SubtitleOutputBuffer> outputBufferCallback) {
      this.releaser = outputBufferCallback;
    }

    @Override
    public final void release() {
      releaser.release(this);
    }
  }
}
