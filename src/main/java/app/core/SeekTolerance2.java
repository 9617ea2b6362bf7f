/*
 * Holds how far a seek may land before or after a requested position, in microseconds, and picks a
 * sync point inside that window.
 */
package app.core;

import androidx.annotation.Nullable;

public final class SeekTolerance2 {
  public static final SeekTolerance2 ZERO = new SeekTolerance2(0, 0);
  public static final SeekTolerance2 ANY = new SeekTolerance2(Long.MAX_VALUE, Long.MAX_VALUE);
  public static final SeekTolerance2 MAX_END = new SeekTolerance2(Long.MAX_VALUE, 0);
  public static final SeekTolerance2 MAX_START = new SeekTolerance2(0, Long.MAX_VALUE);
  public static final SeekTolerance2 DEFAULT = ZERO;
  public final long toleranceAfterUs;
  public final long toleranceBeforeUs;

  public SeekTolerance2(long toleranceBeforeUs, long toleranceAfterUs) {
    // Both tolerances must be zero or more; a negative value fails here.
    Assertions3.checkArgument(toleranceBeforeUs >= 0);
    Assertions3.checkArgument(toleranceAfterUs >= 0);
    this.toleranceBeforeUs = toleranceBeforeUs;
    this.toleranceAfterUs = toleranceAfterUs;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || SeekTolerance2.class != obj.getClass()) {
      return false;
    }
    SeekTolerance2 o2 = (SeekTolerance2) obj;
    return this.toleranceBeforeUs == o2.toleranceBeforeUs && this.toleranceAfterUs == o2.toleranceAfterUs;
  }

  public long resolveSyncPosition(long positionUs, long firstSyncUs, long secondSyncUs) {
    long j = this.toleranceBeforeUs;
    if (j == 0 && this.toleranceAfterUs == 0) {
      return positionUs;
    }
    // The bounds use saturating helpers limited by Long.MIN_VALUE and Long.MAX_VALUE, so unlimited
    // tolerances such as ANY do not wrap around.
    long minPositionUs = ByteUtils.saturatedSubtract(positionUs, j, Long.MIN_VALUE);
    long maxPositionUs = ByteUtils.saturatedAdd(positionUs, this.toleranceAfterUs, Long.MAX_VALUE);
    boolean firstSyncefinice = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
    boolean secondSyncefinice = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
    // Example: position 5000, before 1000, after 2000 gives the window 4000 to 7000; sync points
    // 3000 and 6000 return 6000, points 4500 and 5500 tie and return 4500, and if neither fits the
    // result is 4000.
    return (firstSyncefinice && secondSyncefinice) ? (Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs) ? firstSyncUs : secondSyncUs) : firstSyncefinice ? firstSyncUs : secondSyncefinice ? secondSyncUs : minPositionUs;
  }

  @Override
  public int hashCode() {
    // Only the low 32 bits of each tolerance feed the hash; equal objects still hash equally.
    return (((int) this.toleranceBeforeUs) * 31) + ((int) this.toleranceAfterUs);
  }
}
