/*
 * Rebuilds a CloudMessage from a safe-parcel: it walks the field headers up to the object's end,
 * keeps field 1 as an Intent and skips everything else.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CloudMessageCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the absolute end position of this object's data, which bounds the
        // loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown ids are skipped rather than rejected, so parcels written with extra fields
            // still read.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }
        // Fails if the reader overran the declared end, catching a malformed length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // When field 1 is absent the message is built with a null intent.
        return new CloudMessage(intent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new CloudMessage[size];
    }
}
