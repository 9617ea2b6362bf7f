package app.core;

import android.media.MediaCodec;

final class SeekIndex {

  public final long[] offsets;
  public final int[] sizes;
  public final int maximumSize;
  public final long[] timestamps;
  public final int[] flags;
  public final int count;

  public SeekIndex(
      long[] offsets, int[] sizes, int maximumSize, long[] timestamps, int[] flags) {
    // Cleared only when flags and timestamps differ in length, so all four arrays must be the same
    // length.
    boolean z = true;
    Assertions.checkArgument(sizes.length == timestamps.length);
    Assertions.checkArgument(offsets.length == timestamps.length);
    if (flags.length != timestamps.length) {
      z = false;
    }
    Assertions.checkArgument(z);
    this.offsets = offsets;
    this.sizes = sizes;
    this.maximumSize = maximumSize;
    this.timestamps = timestamps;
    this.flags = flags;
    // Count is taken from offsets; the checks above keep it equal to every array length.
    this.count = offsets.length;
  }

  /**
   * Returns the index of the last sample with a timestamp smaller than or equal to {@code timeUs},
   * and a {@link MediaCodec#BUFFER_FLAG_KEY_FRAME} sync frame flag; or -1 if there is no such
   * sample.
   */
  public final int findPrecedingSyncSample(long timeUs) {
    int index =
        Util.binarySearchFloor(timestamps, timeUs, true, false);
    // Walks back toward index 0 until a key-frame flag is found; a negative start skips the loop.
    while (index >= 0) {
      if ((flags[index] & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
        return index;
      }
      --index;
    }

    return -1;
  }

  /**
   * Returns the index of the first sample with a timestamp greater than or equal to {@code timeUs}
   * and a {@code BUFFER_FLAG_KEY_FRAME} sync frame flag. Returns -1 if there is no such sample.
   */
  public final int findFollowingSyncSample(long timeUs) {
    int index = Util.binarySearchCeil(timestamps, timeUs, true, false);
    // Walks forward from the ceiling index; passing the last sample means no later key frame
    // exists.
    while (index < timestamps.length) {
      if ((flags[index] & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
        return index;
      }
      index++;
    }

    return -1;
  }

}
