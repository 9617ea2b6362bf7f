package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils2 {
  static {
    ParcelUtils2.class.getClassLoader();
  }

  private ParcelUtils2() {
  }

  /**
   * Reads a Parcelable preceded by a presence flag; returns null when the flag is 0.
   */
  public static <T extends Parcelable> T readParcelable(Parcel in,
                                                             Parcelable.Creator<T> creator) {
    // The presence flag is read first and pairs with the flag written by writeParcelable; a flag
    // of 0 means null and nothing follows.
    return in.readInt() == 0 ? null : creator.createFromParcel(in);
  }

  /** Writes a Parcelable preceded by a presence flag of 1. */
  public static void writeParcelable(Parcel dest, Parcelable value) {
    // Always writes flag 1, and readParcelable then expects the object to follow.
    dest.writeInt(1);
    value.writeToParcel(dest, 0);
  }
}
