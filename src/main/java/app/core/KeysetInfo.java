/*
 * Immutable value holding annotations, key entries and an optional primary key id, compared for
 * equality over all three.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public final class KeysetInfo {
  KeysetInfo(
      Annotations annotations, List entries, @Nullable Integer primaryKeyId, AccessMarker marker) {
    this.annotations = annotations;
    this.entries = entries;
    this.primaryKeyId = primaryKeyId;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof KeysetInfo)) return false;
    final KeysetInfo other = (KeysetInfo) obj;
    // The id test passes when both are null, the same Integer, or equal values. A null annotations
    // or entries field on this object makes the call throw NullPointerException.
    return this.annotations.equals(other.annotations)
        && this.entries.equals(other.entries) && (this.primaryKeyId == other.primaryKeyId
        || (this.primaryKeyId != null && this.primaryKeyId.equals(other.primaryKeyId)));
  }

  @Override
  public String toString() {
    return String.format(
        "(annotations=%s, entries=%s, primaryKeyId=%s)", annotations, entries, primaryKeyId);
  }

  @Override
  public int hashCode() {
    // Leaves out primaryKeyId, which still keeps the contract: objects equal under equals share
    // annotations and entries and so hash the same.
    return Arrays.hashCode(new Object[] {this.annotations, this.entries});
  }

  private final Annotations annotations;
  private final List entries;
  @Nullable private final Integer primaryKeyId;
}
