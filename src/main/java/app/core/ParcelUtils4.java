package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.VisibleForTesting;

/** Helpers for reading {@link SafeParcelable} objects from byte arrays. */
@KeepForSdk
@VisibleForTesting
public final class ParcelUtils4 {

  /**
   * Extracts a provided object from a parcelable byte array.
   *
   * @param byteArray The array of parcelable bytes.
   * @param creator The {@link Parcelable.Creator} that is used to create the object.
   * @return The parcelable as an object
   */
  @NonNull
  @KeepForSdk
  public static <T extends SafeParcelable> T unmarshall(
      @NonNull byte[] byteArray, @NonNull Parcelable.Creator<T> creator) {

    // The creator is checked before any parcel is obtained.
    Checks.checkNotNull(creator);

    // Create a parcel object
    Parcel parcel = Parcel.obtain();
    // byteArray must be non-null, since its length is read here. The whole array is unmarshalled.
    parcel.unmarshall(byteArray, 0, byteArray.length);
    // unmarshall leaves the read position at the end of the data. Without resetting it to 0,
    // createFromParcel would read nothing.
    parcel.setDataPosition(0);

    // Unmarshall the object from the parcel using the provided creator
    T value = creator.createFromParcel(parcel);

    // Recycle the parcel because it is no longer needed
    parcel.recycle();

    // The value is returned after the parcel is recycled, so it must not depend on the parcel
    // afterwards.
    return value;
  }

  /**
   * Extracts a parcelable object from an intent that contains a byte array.
   *
   * @param intent The intent that contains the byte array of parcelable data.
   * @param name The name of the byte array in the intent.
   * @param creator The {@link Parcelable.Creator} that is used to create the object.
   * @return The object stored under the provided key, or null if the intent has no such extra.
   */
  @Nullable
  @KeepForSdk
  public static <T extends SafeParcelable> T fromIntent(
      @NonNull Intent intent, @NonNull String name, @NonNull Parcelable.Creator<T> creator) {

    // Attempt to extract the byte array from the intent
    byte[] value = intent.getByteArrayExtra(name);
    // A missing extra yields null rather than an exception.
    if (value == null) {
      return null;
    }

    // Convert the byte array into an object
    return unmarshall(value, creator);
  }
}
