package app.core;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/** Immutable type for trace ID. */
@Immutable
public final class TraceId implements Comparable<TraceId> {
  /** An invalid trace ID which is always zero. */
  public static final TraceId INVALID = new TraceId(0L, 0L);

  private final long high;
  private final long low;

  private TraceId(long high, long low) {
    this.high = high;
    this.low = low;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TraceId)) {
      return false;
    }
    TraceId that = (TraceId) obj;
    return high == that.high && low == that.low;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds each long the way Long.hashCode does and combines them with the usual 31 multiplier.
    result = 31 * result + (int) (high ^ (high >>> 32));
    result = 31 * result + (int) (low ^ (low >>> 32));
    return result;
  }

  @Override
  public int compareTo(TraceId that) {
    // Compares as signed longs, high half first, so an id whose top bit is set sorts before one
    // without it.
    if (high == that.high) {
      if (low == that.low) {
        return 0;
      } else {
        return low >= that.low ? 1 : -1;
      }
    }
    return high >= that.high ? 1 : -1;
  }

  /** Appends hex of this id to the specified buffer, without validation. */
  public void appendHex(char[] dest, int destOffset) {
    HexUtil.appendLongHex(high, dest, destOffset);
    // Each long fills 16 hex chars, so dest needs 32 free chars from destOffset.
    HexUtil.appendLongHex(low, dest, destOffset + 16);
  }

  /** Returns the hex {@link String} representation of this {@code TraceId}. */
  public String toHexString() {
    char[] dest = new char[32];
    appendHex(dest, 0);
    return new String(dest);
  }

  @Override
  public String toString() {
    return "TraceId{traceId=" + toHexString() + "}";
  }
}
