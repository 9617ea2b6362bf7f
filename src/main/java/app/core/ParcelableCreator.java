/*
 * Builds a zzbls from a SafeParcelReader-encoded parcel by reading tagged fields up to the
 * object's end position. Fields may arrive in any order. Any id that never arrives keeps its
 * default of 0, false or null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbls;

public final class ParcelableCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.Ñ(parcel);
    zzff nestedParcel = null;
    // The eight locals match ids 1 through 8 and are passed to the constructor in that same order.
    int firstInt = 0;
    boolean firstFlag = false;
    int secondInt = 0;
    boolean secondFlag = false;
    int thirdInt = 0;
    boolean thirdFlag = false;
    int fourthInt = 0;
    // Read each field by its id until the end of the object is reached.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.Ê(parcel);
      // Ids 1, 3, 5 and 8 are read as ints, ids 2, 4 and 7 as booleans, and id 6 as a nested zzff.
      switch (SafeParcelReader.Ä(header)) {
        case 1:
          firstInt = SafeParcelReader.Ì(parcel, header);
          break;
        case 2:
          firstFlag = SafeParcelReader.Å(parcel, header);
          break;
        case 3:
          secondInt = SafeParcelReader.Ì(parcel, header);
          break;
        case 4:
          secondFlag = SafeParcelReader.Å(parcel, header);
          break;
        case 5:
          thirdInt = SafeParcelReader.Ì(parcel, header);
          break;
        case 6:
          nestedParcel = SafeParcelReader.ª(parcel, header, zzff.CREATOR);
          break;
        case 7:
          thirdFlag = SafeParcelReader.Å(parcel, header);
          break;
        case 8:
          fourthInt = SafeParcelReader.Ì(parcel, header);
          break;
        default:
          // Any id outside 1–8 is handed to Ð so that the loop can move on to the next header.
          SafeParcelReader.Ð(parcel, header);
          break;
      }
    }
    // Ã is called with the end position once every header has been read.
    SafeParcelReader.Ã(parcel, end);
    return new zzbls(firstInt, firstFlag, secondInt, secondFlag, thirdInt, nestedParcel, thirdFlag, fourthInt);
  }

  @Override
  public final Object[] newArray(int size) {
    // The new array's elements all start as null.
    return new zzbls[size];
  }
}
