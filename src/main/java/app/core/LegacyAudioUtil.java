/*
 * Holds one deprecated static configure method that ignores both its arguments.
 */
package app.core;

import com.google.android.exoplayer2.audio.ua3;
import com.google.android.exoplayer2.u10c;

public final class LegacyAudioUtil {
  /** Does nothing. */
  @Deprecated
  public static void configure(ua3 sink, u10c formatClass) {}

}
