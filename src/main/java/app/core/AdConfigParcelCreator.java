/*
 * Rebuilds a zzu from a Parcel written in SafeParcel layout. It first finds the end of the object,
 * then reads tagged fields one header at a time until that end. Finally it constructs zzu from the
 * eight collected values. newArray supplies typed zzu arrays for Parcelable array reads.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzu;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdConfigParcelCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new zzu[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Fields are read only while the parcel position is before this bound.
      int end = SafeParcelReader.Ñ(parcel);
      String field1 = null;
      zze field3 = null;
      Bundle field4 = null;
      String field5 = null;
      String field6 = null;
      String field7 = null;
      String field8 = null;
      long field2 = 0L;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.Ê(parcel);
         // Dispatch is on the field id taken from the header, so fields may arrive in any order.
         // Ids 1 and 5 to 8 hold strings, 2 holds a long, 3 holds a zze read through its CREATOR,
         // and 4 holds a Bundle.
         switch(SafeParcelReader.Ä(header)) {
         case 1:
            field1 = SafeParcelReader.µ(parcel, header);
            break;
         case 2:
            field2 = SafeParcelReader.Í(parcel, header);
            break;
         case 3:
            field3 = SafeParcelReader.ª(parcel, header, zze.CREATOR);
            break;
         case 4:
            field4 = SafeParcelReader.¢(parcel, header);
            break;
         case 5:
            field5 = SafeParcelReader.µ(parcel, header);
            break;
         case 6:
            field6 = SafeParcelReader.µ(parcel, header);
            break;
         case 7:
            field7 = SafeParcelReader.µ(parcel, header);
            break;
         case 8:
            field8 = SafeParcelReader.µ(parcel, header);
            break;
         // Ids outside 1 to 8 are passed here rather than stored.
         default:
            SafeParcelReader.Ð(parcel, header);
         }
      }

      SafeParcelReader.Ã(parcel, end);
      // Any field that never appeared keeps its default, which is null for the objects and 0 for
      // field2.
      return new zzu(field1, field2, field3, field4, field5, field6, field7, field8);
   }
}
