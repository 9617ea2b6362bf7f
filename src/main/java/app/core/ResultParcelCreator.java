/*
 * Rebuilds a zzeh from a safe-parcel blob. The object header gives the end offset, then each field
 * header is read and routed by its id until that offset is reached.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzeh;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        String message = null;
        int result = 0;
        // Field ids 1, 2 and 3 fill code, result and message. Unknown ids are skipped, missing
        // ones keep 0 or null, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    code = SafeParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    result = SafeParcelReader.readInt(parcel, field);
                    break;
                case 3:
                    message = SafeParcelReader.createString(parcel, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        // Checks that the cursor stopped exactly at the end offset given by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzeh(code, result, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzeh[size];
    }
}
