/*
 * Rebuilds a DynamicLinkData from a Parcel written in the SafeParcel field format, and creates
 * typed arrays for the Parcelable.Creator contract. Fields are read by numeric id in whatever
 * order they appear, and any field not present keeps its null or zero default.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public final class DynamicLinkDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object's data, so the loop reads field
        // headers until dataPosition reaches it.
        int size = SafeParcelReader.validateObjectHeader(parcel);
        String link = null;
        String deepLink = null;
        Bundle extras = null;
        Uri redirectUco = null;
        long clickTimestamp = 0L;
        int minVersion = 0;

        while (parcel.dataPosition() < size) {
            int field = SafeParcelReader.readHeader(parcel);
            // Ids 1 to 6 map to link, deep link, minimum version, click timestamp, extras and
            // redirect Uri, the same order the constructor takes them in.
            switch (SafeParcelReader.getFieldId(field)) {
                case 1 -> link = SafeParcelReader.createString(parcel, field);
                case 2 -> deepLink = SafeParcelReader.createString(parcel, field);
                case 3 -> minVersion = SafeParcelReader.readInt(parcel, field);
                case 4 -> clickTimestamp = SafeParcelReader.readLong(parcel, field);
                case 5 -> extras = SafeParcelReader.createBundle(parcel, field);
                case 6 ->
                        redirectUco =
                                SafeParcelReader.createParcelable(parcel, field, Uri.CREATOR);
                // Unknown ids are skipped, so a parcel that carries extra fields still decodes.
                default -> SafeParcelReader.skipUnknownField(parcel, field);
            }
        }

        // Throws if reading stopped anywhere other than the recorded end, which catches a field
        // that overran its declared length.
        SafeParcelReader.ensureAtEnd(parcel, size);
        return new DynamicLinkData(link, deepLink, minVersion, clickTimestamp,
                extras, redirectUco);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DynamicLinkData[size];
    }
}
