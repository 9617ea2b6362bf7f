/*
 * Immutable pair of PairEntry values, compared field by field. Both entries must be non-null
 * because equals, hashCode and toString call methods on them directly.
 */
package app.core;

import androidx.annotation.Nullable;

public final class EntryPair {
  public final PairEntry first;
  public final PairEntry second;

  public EntryPair(PairEntry first, PairEntry second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (other == null || getClass() != other.getClass()) {
      return false;
    } else {
      EntryPair entryPair = (EntryPair) other;
      return first.equals(entryPair.first) && second.equals(entryPair.second);
    }
  }

  @Override
  public final int hashCode() {
    int result = first.hashCode();
    // The usual 31-multiplier combination, so swapping first and second generally changes the
    // hash.
    result = 31 * result + second.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    // When both entries are equal, only one is printed, e.g. [a] rather than [a, a].
    return "["
        + first.toString()
        + (first.equals(second) ? "" : ", " + second.toString())
        + "]";
  }
}
