/*
 * Rebuilds a zzbsc from a parcel: it reads field headers until the parcel position reaches the end
 * value from SafeParcelReader.Ñ, keeps the fields with ids 1, 2, 3 and 1000, and passes them to
 * the constructor.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbsc;

public final class ParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.Ñ(parcel);
        int field1 = 0;
        String field2 = null;
        int field1000 = 0;
        int field3 = 0;
        // Fields may arrive in any order; an id seen twice keeps its last value, and absent fields
        // stay 0 or null.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.Ê(parcel);
            switch (SafeParcelReader.Ä(header)) {
                default: {
                    SafeParcelReader.Ð(parcel, header);
                    continue;
                }
                case 3: {
                    field3 = SafeParcelReader.Ì(parcel, header);
                    continue;
                }
                case 2: {
                    field2 = SafeParcelReader.µ(parcel, header);
                    continue;
                }
                case 1: {
                    field1 = SafeParcelReader.Ì(parcel, header);
                    continue;
                }
                case 1000: {
                    field1000 = SafeParcelReader.Ì(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.Ã(parcel, end);
        // The id 1000 value goes first in the constructor, ahead of fields 1, 2 and 3.
        return new zzbsc(field1000, field1, field2, field3);
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new zzbsc[size];
    }
}
