/*
 * Parcelable creator that rebuilds a zag from a parcel. Field 1 is read with À into a string list
 * and field 2 with µ into a string, and other tags go to Ð, until the position reaches the end
 * returned by Ñ.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class SignInCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int intValue;
        // Both fields stay null when the parcel does not contain them.
        ArrayList<String> arrayList = null;
        String str = null;
        int valueOf = SafeParcelReader.Ñ(parcel);
        while (parcel.dataPosition() < valueOf) {
            intValue = SafeParcelReader.Ê(parcel);
            switch (SafeParcelReader.Ä(intValue)) {
                case 1:
                    arrayList = SafeParcelReader.À(parcel, intValue);
                    break;
                case 2:
                    str = SafeParcelReader.µ(parcel, intValue);
                    break;
                default:
                    SafeParcelReader.Ð(parcel, intValue);
                    break;
            }
        }
        // Runs once after the loop, with the end position, before the result is constructed.
        SafeParcelReader.Ã(parcel, valueOf);
        return new zag(arrayList, str);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array of the requested length with every element null.
        return new zag[i];
    }
}
