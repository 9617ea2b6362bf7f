package app.core;

import androidx.annotation.Nullable;

public final class BooleanFlag {

  public static final BooleanFlag FALSE = new BooleanFlag(false);

  public BooleanFlag(boolean value) {}

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) return true; if (obj != null) {
      Class cls = obj.getClass(); if (BooleanFlag.class == cls) {
        BooleanFlag flag = (BooleanFlag) obj;
        return true;
      }
    }
    return false;
  }
  @Override
  public final int hashCode() {
    return 1;
  }
}
