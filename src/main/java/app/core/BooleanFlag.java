/*
 * Immutable boolean wrapper with a shared FALSE instance. Two flags are equal only when both are
 * exactly BooleanFlag and hold the same value. hashCode is the constant 1, so every flag lands in
 * one hash bucket.
 */
package app.core;

import androidx.annotation.Nullable;

public final class BooleanFlag {

  public static final BooleanFlag FALSE = new BooleanFlag(false);

  private final boolean value;

  public BooleanFlag(boolean value) {
    this.value = value;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) return true; if (obj != null) {
      Class cls = obj.getClass(); if (BooleanFlag.class == cls) {
        BooleanFlag flag = (BooleanFlag) obj;
        return value == flag.value;
      }
    }
    return false;
  }
  @Override
  public final int hashCode() {
    return 1;
  }
}
