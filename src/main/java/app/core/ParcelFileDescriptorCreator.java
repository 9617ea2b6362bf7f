/*
 * Rebuilds a zzcba from a Parcel by scanning fields until the reader reaches the end offset. It
 * keeps a ParcelFileDescriptor from fields that pass the check against 2 and hands every other
 * field to a separate reader call. newArray supplies typed arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzcba;

public final class ParcelFileDescriptorCreator
    implements Parcelable.Creator<zzcba>{
  @Override
  public zzcba createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.Ñ(parcel);
    // Stays null if no field passes the check, and a later matching field overwrites an earlier
    // one.
    ParcelFileDescriptor pfd = null;
    while (parcel.dataPosition() < end) {
      int field = SafeParcelReader.Ê(parcel);
      if (SafeParcelReader.Ä(field) != 2) {
        SafeParcelReader.Ð(parcel, field);
      } else {
        pfd = SafeParcelReader.ª(
                parcel, field, ParcelFileDescriptor.CREATOR);
      }
    }
    SafeParcelReader.Ã(parcel, end);
    return new zzcba(pfd);
  }

  @Override
  public zzcba[] newArray(int size) {
    return new zzcba[size];
  }
}
