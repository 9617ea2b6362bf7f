/*
 * Rebuilds a zze from a parcel written in SafeParcel layout. A loop reads field headers until the
 * end position and stores each field by its id. Id 1 is an int, 2 and 3 are strings, 4 is a nested
 * zze read with zze.CREATOR, and 5 is an IBinder. Fields absent from the parcel keep their
 * defaults of null or 0.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ZzeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value stored in end bounds the loop: fields are read only while the parcel's data
        // position is below it.
        int end = SafeParcelReader.Ñ(parcel);
        String action = null;
        String variant = null;
        zze resp = null;
        IBinder adListener = null;
        int i = 0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.Ê(parcel);
            // The id derived from each header picks the field; for example a parcel carrying only
            // id 2 yields zze(0, action, null, null, null).
            switch (SafeParcelReader.Ä(header)) {
                case 1:
                    i = SafeParcelReader.Ì(parcel, header);
                    break;
                case 2:
                    action = SafeParcelReader.µ(parcel, header);
                    break;
                case 3:
                    variant = SafeParcelReader.µ(parcel, header);
                    break;
                case 4:
                    resp = SafeParcelReader.ª(parcel, header, zze.CREATOR);
                    break;
                case 5:
                    adListener = SafeParcelReader.Ë(parcel, header);
                    break;
                default:
                    // Ids other than 1 to 5 are handed to Ð with the header instead of being
                    // stored, so new fields do not stop the other fields being read.
                    SafeParcelReader.Ð(parcel, header);
                    break;
            }
        }
        SafeParcelReader.Ã(parcel, end);
        return new zze(i, action, variant, resp, adListener);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed zze array of the requested size, as Parcelable.Creator requires.
        return new zze[size];
    }
}
