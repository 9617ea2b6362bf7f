/*
 * Audio processor that rearranges the channels of 2-byte samples according to a channel map: for
 * each slot of an output frame it copies the sample from the input channel named by the map.
 * setChannelMap stages a map and configure applies it, checks the encoding and the indices, and
 * decides whether processing is needed. queueInput then fills a reused direct buffer, which
 * getOutput hands back once. flush clears pending output and the end-of-stream flag; reset also
 * forgets the configuration.
 */
package app.core;

import com.google.android.gms.internal.ads.zzatk;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

final class ResamplingProcessor implements AudioProcessor2 {
  private ByteBuffer buffer;
  private ByteBuffer outputBuffer;
  private boolean inputEnded;

  private int[] channelMap;
  private int[] outputChannels;

  private boolean active;
  private int inputChannelCount;
  private int inputSampleRate;

  @Override
  public final void flush() {
    this.outputBuffer = EMPTY_BUFFER;
    this.inputEnded = false;
  }

  @Override
  public final void reset() {
    this.flush();
    this.buffer = EMPTY_BUFFER;
    this.inputSampleRate = -1;
    this.inputChannelCount = -1;
    this.outputChannels = null;
    this.active = false;
  }

  @Override
  public final boolean isActive() {
    return this.active;
  }

  public final void setChannelMap(int[] outputChannels) {
    this.channelMap = outputChannels;
  }

  @Override
  public final boolean configure(int sampleRate, int channelCount, int encoding)
          throws zzatk {
    // Compares the staged map with the applied one; a change forces reconfiguration even when the
    // rate and channel count are the same.
    boolean outputChannelsChanged = !Arrays.equals(this.channelMap, this.outputChannels);
    this.outputChannels = this.channelMap;
    // A null map turns processing off; the result is true only if a map had been applied before.
    if (this.outputChannels == null) {
      this.active = false;
      return outputChannelsChanged;
    }
    // Only encoding 2 is accepted, because samples are read and written as 2-byte shorts.
    if (encoding != 2) {
      throw new zzatk(sampleRate, channelCount, encoding);
    }
    // With the map, rate and channel count all unchanged, this returns false so the caller knows
    // nothing changed.
    if (!outputChannelsChanged && this.inputSampleRate == sampleRate && this.inputChannelCount == channelCount) {
      return false;
    }
    this.inputSampleRate = sampleRate;
    this.inputChannelCount = channelCount;
    // Active when the channel counts differ or any slot takes another channel. Map {1,0} on 2
    // input channels swaps them and is active; {0,1} leaves it inactive.
    this.active = channelCount != this.outputChannels.length;
    for (int i = 0; i < this.outputChannels.length; i += 1) {
      int channelIndex = this.outputChannels[i];
      // Every index must be below the input channel count: map {0,2} on stereo input throws.
      if (channelIndex >= channelCount) {
        throw new zzatk(sampleRate, channelCount, 2);
      }
      this.active |= channelIndex != i;
    }
    return true;
  }

  @Override
  public final int getOutputEncoding() {
    return 2;
  }

  @Override
  public final void queueEndOfStream() {
    this.inputEnded = true;
  }

  @Override
  public final int getOutputSampleRate() {
    return this.outputChannels == null ? this.inputChannelCount : this.outputChannels.length;
  }

  @Override
  public final void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    // Requires a configure that applied a non-null map. A frame is 2 bytes per input channel: 4800
    // stereo bytes make 1200 frames, and a one-entry map needs 2400 output bytes.
    int frameCount = (limit - position) / (2 * this.inputChannelCount);
    int outputSize = frameCount * this.outputChannels.length * 2;
    // The buffer is replaced only when it is too small and is otherwise cleared and reused, so
    // output returned earlier is overwritten by the next queueInput.
    if (this.buffer.capacity() < outputSize) {
      this.buffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
    } else {
      ((Buffer) this.buffer).clear();
    }

    // Absolute getShort reads leave the input position unchanged; after the loop the position is
    // moved to the limit to mark all input as consumed.
    while (position < limit) {
      int outputChannelCount = this.outputChannels.length;

      for (outputSize = 0; outputSize < outputChannelCount; ++outputSize) {
        this.buffer.putShort(inputBuffer.getShort(position + 2 * this.outputChannels[outputSize]));
      }

      position += this.inputChannelCount * 2;
    }

    ((Buffer) inputBuffer).position(limit);
    ((Buffer) this.buffer).flip();
    // The flipped buffer becomes the pending output for getOutput.
    this.outputBuffer = this.buffer;
  }

  @Override
  public final ByteBuffer getOutput() {
    // Hands out the pending output once and replaces it with EMPTY_BUFFER, which isEnded checks.
    ByteBuffer outputBuffer = this.outputBuffer;
    this.outputBuffer = EMPTY_BUFFER;
    return outputBuffer;
  }

  @Override
  public final boolean isEnded() {
    // Ended only after end of stream is queued and the pending output has been taken.
    return this.inputEnded && this.outputBuffer == EMPTY_BUFFER;
  }

  public ResamplingProcessor() {
    this.outputBuffer = this.buffer = EMPTY_BUFFER;
    this.inputChannelCount = -1;
    this.inputSampleRate = -1;
  }
}
