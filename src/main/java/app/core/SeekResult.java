/*
 * Immutable seek outcome tagged by a type code: forPosition uses -1, forRetry -2, forEndOfStream
 * 0, and NO_TIMESTAMP -3 with position -1. forEndOfStream and NO_TIMESTAMP share the same fixed
 * time value, and static getters read the fields.
 */
package app.core;

public final class SeekResult {
  public static final SeekResult NO_TIMESTAMP = new SeekResult(-3,
      -9223372036854775807L, -1L);

  private final int type;
  private final long timeUs;
  private final long position;

  private SeekResult(int type, long timeUs, long position) {
    this.type = type;
    this.timeUs = timeUs;
    this.position = position;
  }

  static int getType(SeekResult result) {
    return result.type;
  }

  static long getTimeUs(SeekResult result) {
    return result.timeUs;
  }

  static long getPosition(SeekResult result) {
    return result.position;
  }

  public static SeekResult forPosition(long timeUs, long position) {
    return new SeekResult(-1, timeUs, position);
  }

  public static SeekResult forEndOfStream(long position) {
    return new SeekResult(0, -9223372036854775807L, position);
  }

  public static SeekResult forRetry(long timeUs, long position) {
    return new SeekResult(-2, timeUs, position);
  }
}
