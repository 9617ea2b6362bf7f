/*
 * Ordered collection of TrackGroups with equality and a cached hash. Construction scans for
 * duplicates but only logs them. An EMPTY instance and an empty selection factory are shared
 * constants.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfvn;

public final class TrackGroupArray {
  public static final TrackGroupArray EMPTY = new TrackGroupArray();
  public static final Factory2 EMPTY_SELECTION = SelectionFactory.EMPTY;

  public final int length;
  private final zzfvn trackGroups;
  private int cachedHashCode;

  public TrackGroupArray(TrackGroup... trackGroups) {
    this.trackGroups = zzfvn.zzn(trackGroups);
    this.length = trackGroups.length;
    int j;
    for (int i = 0; i < this.trackGroups.size(); i = j) {
      j = i + 1;
      for (int k = j; k < this.trackGroups.size(); ++k) {
        // A pairwise check, quadratic in size. For example, groups A, B, A log once for indices 0
        // and 2, and the array still keeps all three.
        if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(k))) {
          Logger3.logError("TrackGroupArray", "",
              new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
        }
      }
    }
  }

  public final TrackGroup get(int index) {
    return (TrackGroup) this.trackGroups.get(index);
  }

  public final int indexOf(TrackGroup group) {
    int index;
    if ((index = this.trackGroups.indexOf(group)) >= 0) {
      return index;
    } else {
      // Any negative result becomes -1.
      return -1;
    }
  }

  @Override
  public final int hashCode() {
    int hash;
    // Zero means not yet computed, so a real hash of 0 is recomputed on each call.
    if ((hash = this.cachedHashCode) == 0) {
      hash = this.trackGroups.hashCode();
      this.cachedHashCode = hash;
    }

    return hash;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && TrackGroupArray.class == obj.getClass()) {
      TrackGroupArray other = (TrackGroupArray)obj;
      if (this.length == other.length && this.trackGroups.equals(other.trackGroups)) {
        return true;
      }
    }

    return false;
  }
}
