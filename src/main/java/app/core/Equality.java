/*
 * Equality that tolerates null. Two identical references are equal, including two nulls. If only a
 * is null the result is false; otherwise the result is a.equals(b).
 */
package app.core;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;

@NullMarked
public final class Equality extends NullnessMarker {
  public static boolean equal(@CheckForNull final Object a, @CheckForNull final Object b) {
    if (a != b) {
      if (a == null) return false;
      if (!a.equals(b)) return false;
    }

    return true;
  }
}
