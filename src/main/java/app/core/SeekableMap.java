/*
 * Describes a seekable media map: whether seeking works, its total duration and a lookup of seek
 * points by time.
 */
package app.core;

public interface SeekableMap {
  boolean isSeekable();

  long getDurationUs();

  long getSeekPoints(long timeUs);
}
