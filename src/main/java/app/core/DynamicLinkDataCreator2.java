/*
 * Rebuilds a zzbsa from a safe-parcel payload. The object header gives the end offset, the loop
 * reads field headers until that offset, and ensureAtEnd checks the position before the object is
 * built; newArray supplies typed arrays for the Parcelable machinery.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbsa;

public final class DynamicLinkDataCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel stays null and is passed to the constructor as null.
        String str = null;
        Bundle bundle = null;
        // Field 1 holds the string, field 2 the bundle; anything else is skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
        }
        // The loop must stop exactly at the end offset; this call rejects a payload whose last
        // field runs past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbsa(str, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbsa[i];
    }
}
