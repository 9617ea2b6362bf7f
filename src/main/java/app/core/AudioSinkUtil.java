/*
 * Static no-op hooks for audio sink start and stop; neither method reads its argument.
 */
package app.core;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkUtil {
  /** Does nothing. */
  public static void handleStart(AudioSink.ua2 sinkUdx) {}

  /** Does nothing. */
  public static void handleStop(AudioSink.ua2 sinkUdx) {}
}
