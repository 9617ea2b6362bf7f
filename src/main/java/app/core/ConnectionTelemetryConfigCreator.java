/*
 * Rebuilds a ConnectionTelemetryConfiguration from a Parcel for Android's Parcelable mechanism.
 * createFromParcel loops while the parcel position is below an end position, uses a number taken
 * from each header to pick one of six locals to fill, and then builds the object from them.
 * newArray supplies typed arrays of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionTelemetryConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Ñ(parcel);
        // A parcel that leaves out a field still yields an object, with the default false, 0 or
        // null in that place.
        boolean firstFlag = false;
        boolean secondFlag = false;
        int[] firstArray = null;
        int intValue = 0;
        int[] secondArray = null;
        RootTelemetryConfiguration rootTelemetryConfiguration = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.Ê(parcel);
            switch (SafeParcelReader.Ä(header)) {
                case 1:
                    rootTelemetryConfiguration = SafeParcelReader.ª(parcel, header, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    firstFlag = SafeParcelReader.Å(parcel, header);
                    break;
                case 3:
                    secondFlag = SafeParcelReader.Å(parcel, header);
                    break;
                case 4:
                    firstArray = SafeParcelReader.¤(parcel, header);
                    break;
                case 5:
                    intValue = SafeParcelReader.Ì(parcel, header);
                    break;
                case 6:
                    secondArray = SafeParcelReader.¤(parcel, header);
                    break;
                // Numbers outside 1 to 6 set none of the locals, and the loop carries on.
                default:
                    SafeParcelReader.Ð(parcel, header);
                    break;
            }
        }
        SafeParcelReader.Ã(parcel, end);
        // Constructor arguments follow field numbers 1 to 6 in order.
        return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, firstFlag, secondFlag, firstArray, intValue, secondArray);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectionTelemetryConfiguration[i];
    }
}
