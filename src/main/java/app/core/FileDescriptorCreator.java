/*
 * Rebuilds a zzbdy from a parcel by reading tagged fields until the position returned by
 * SafeParcelReader.Ñ. The tag taken from each header picks which local it fills. The collected
 * descriptor, three flags and long are then passed to the zzbdy constructor.
 */
package app.core;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbdy;

public final class FileDescriptorCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.Ñ(parcel);
    // Fields absent from the parcel keep these defaults: 0, null and false.
    long field5 = 0L;
    ParcelFileDescriptor descriptor = null;
    boolean field3 = false;
    boolean field4 = false;
    boolean field6 = false;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.Ê(parcel);
      switch (SafeParcelReader.Ä(header))
      {
      // Tags other than 2 to 6 are handed to Ð with their header, and the loop goes on to later
      // fields.
      default: 
        SafeParcelReader.Ð(parcel, header);
        break;
      case 6: 
        field6 = SafeParcelReader.Å(parcel, header);
        break;
      case 5: 
        field5 = SafeParcelReader.Í(parcel, header);
        break;
      case 4: 
        field4 = SafeParcelReader.Å(parcel, header);
        break;
      case 3: 
        field3 = SafeParcelReader.Å(parcel, header);
        break;
      case 2: 
        descriptor = SafeParcelReader.ª(parcel, header, ParcelFileDescriptor.CREATOR);
      }
    }
    SafeParcelReader.Ã(parcel, end);
    // Tags map to constructor arguments in the order 2, 3, 4, 5, 6; tag 2 holds the descriptor and
    // tag 5 the long.
    return new zzbdy(descriptor, field3, field4, field5, field6);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    // Returns an array of the requested size whose entries are all null.
    return new zzbdy[size];
  }
}
