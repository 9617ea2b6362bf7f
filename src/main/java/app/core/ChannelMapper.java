/*
 * Audio processor that rebuilds each frame of 2-byte samples by taking input channels in the order
 * the map lists them, so it can reorder, drop or repeat channels. setChannelMap only stages a map,
 * onConfigure checks it against the input format, onFlush makes it the map queueInput uses, and
 * onReset clears both.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zznf;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

final class ChannelMapper extends AudioProcessorBase {

  @Nullable private int[] pendingChannelMap;
  @Nullable private int[] channelMap;

  public final void setChannelMap(@Nullable int[] outputChannels) {
    pendingChannelMap = outputChannels;
  }

  @Override
  public final void queueInput(ByteBuffer inputBuffer) {
    int[] channelMap = Objects.requireNonNull(this.channelMap);
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int sampleCount = (limit - position) / inputFormat.bytesPerFrame;
    int outputSize = sampleCount * outputFormat.bytesPerFrame;
    ByteBuffer buffer = replaceOutputBuffer(outputSize);
    while (position < limit) {
      for (int channelIndex : channelMap) {
        // Sample k of a frame sits 2*k bytes in, so the map {1,0} on stereo swaps left and right.
        buffer.putShort(inputBuffer.getShort(position + 2 * channelIndex));
      }
      position += inputFormat.bytesPerFrame;
    }
    ((Buffer) inputBuffer).position(limit);
    ((Buffer) buffer).flip();
  }

  @Override
  public final Buffer2 onConfigure(Buffer2 inputAudioFormat) throws zznf {
    @Nullable int[] pendingChannelMap = this.pendingChannelMap;
    if (pendingChannelMap == null) {
      return Buffer2.NOT_SET;
    }

    // Only encoding 2 is accepted, matching the 2-byte reads in queueInput.
    if (inputAudioFormat.encoding != 2) {
      throw new zznf(inputAudioFormat);
    }

    // Active when the map changes the channel count or moves any channel. An identity map of the
    // same length returns NOT_SET.
    boolean active =
        pendingChannelMap.length != inputAudioFormat.channelCount;
    for (int i = 0; i < pendingChannelMap.length; i++) {
      int channelIndex = pendingChannelMap[i];
      if (channelIndex >= inputAudioFormat.channelCount) {
        throw new zznf(inputAudioFormat);
      }
      active |= (channelIndex != i);
    }

    return active
        ? new Buffer2(inputAudioFormat.sampleRate,  pendingChannelMap.length, 2)
        : Buffer2.NOT_SET;
  }

  @Override
  protected final void onFlush() {
    channelMap = pendingChannelMap;
  }

  @Override
  protected final void onReset() {
    channelMap = null;
    pendingChannelMap = null;
  }
}
