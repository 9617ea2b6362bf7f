/*
 * Rebuilds a zzcdn object from a SafeParcel-encoded Parcel. The object header gives the end
 * position, and field headers are read until that position. Each known field id fills its own
 * local, and unknown ids are skipped. The parcel is checked to be at the end before the
 * constructor runs. Any field absent from the parcel keeps its default: null for the strings and
 * lists, false for the booleans.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzcdn;

import java.util.ArrayList;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Parcel parcel2 = parcel;
        int r = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> arrayList = null;
        ArrayList<String> arrayList2 = null;
        String str = null;
        String str2 = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        // The order of fields in the parcel does not matter, because each header's id picks the
        // slot. A repeated id overwrites the earlier value.
        while (parcel.dataPosition() < r) {
            int i = SafeParcelReader.readHeader(parcel2);
            switch (SafeParcelReader.getFieldId(i)) {
                case 2:
                    str = SafeParcelReader.createString(parcel2, i);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel2, i);
                    break;
                case 4:
                    z = SafeParcelReader.readBoolean(parcel2, i);
                    break;
                case 5:
                    z2 = SafeParcelReader.readBoolean(parcel2, i);
                    break;
                case 6:
                    arrayList2 = SafeParcelReader.createStringList(parcel2, i);
                    break;
                case 7:
                    z3 = SafeParcelReader.readBoolean(parcel2, i);
                    break;
                case 8:
                    z4 = SafeParcelReader.readBoolean(parcel2, i);
                    break;
                case 9:
                    arrayList = SafeParcelReader.createStringList(parcel2, i);
                    break;
                default:
                    // Skipping unknown ids lets parcels that carry extra fields still decode.
                    SafeParcelReader.skipUnknownField(parcel2, i);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel2, r);
        // The arguments follow field-id order from 2 through 9, so id 6 is the fifth argument and
        // id 9 the last.
        return new zzcdn(str, str2, z, z2, arrayList2, z3, z4, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory required by Parcelable.Creator; its elements start as null.
        return new zzcdn[i];
    }
}
