/*
 * Rebuilds a zza from a SafeParcelable-formatted Parcel holding up to two string fields. Field 1
 * fills the first constructor argument and field 2 the second; a field that is absent leaves its
 * argument null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        // The end offset comes from the object header, so the loop reads only this object's fields
        // and stops before any data that follows.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Unknown field ids are skipped by their length, so data with extra fields
                    // still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    str2 = SafeParcelReader.createString(parcel, header);
                }
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if the read position does not land exactly on the end offset, which flags a
        // malformed parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zza(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
