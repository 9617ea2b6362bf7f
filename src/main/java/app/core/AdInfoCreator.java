/*
 * Rebuilds a zzcfk from a safe-parcel encoded Parcel. It reads the object header to learn where
 * the object ends, then reads tagged fields one by one until that end. It keeps two strings and
 * two nested parcelables and skips any other field ID. Fields missing from the parcel stay null in
 * the result.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzcfk;

public final class AdInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        zzq thirdParcelable = null;
        zzl fourthParcelable = null;
        // Field order in the parcel does not matter, and a repeated ID overwrites the earlier
        // value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                firstString = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                secondString = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                thirdParcelable = SafeParcelReader.createParcelable(parcel, header, zzq.CREATOR);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                fourthParcelable = SafeParcelReader.createParcelable(parcel, header, zzl.CREATOR);
            }
        }
        // Throws if reading did not stop exactly at the end the header announced, as when a field
        // overran it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzcfk(firstString, secondString, thirdParcelable, fourthParcelable);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcfk[i];
    }
}
