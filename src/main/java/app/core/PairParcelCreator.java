/*
 * Rebuilds a zzcce from a SafeParcelable parcel, reading a string from field 2 and an int from
 * field 3.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzcce;

public final class PairParcelCreator
    implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    String str = null;
    int i = 0;

    // Fields missing from the parcel keep their defaults, null and 0; unknown field ids are
    // skipped, so extra fields don't break reading.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          str =
              SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          i = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Fails unless reading stopped exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzcce(str, i);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzcce[i];
  }
}
