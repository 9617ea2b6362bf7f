/*
 * Parcelable creator that rebuilds a zzffx from a parcel. It reads tagged fields in a loop until
 * the end position returned by SafeParcelReader.Ñ, sends each header to the matching reader, and
 * hands unrecognised tags to Ð.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzffx;

public final class MultiFieldCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// A field missing from the parcel keeps its default here: 0 for each int and null for the
		// string.
		int i = 0;
		int end = SafeParcelReader.Ñ(parcel);
		String str = null;
		int i2 = 0;
		int i3 = 0;
		int i4 = 0;
		int i5 = 0;
		int i6 = 0;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.Ê(parcel);
			switch (SafeParcelReader.Ä(header)) {
				case 1:
					i = SafeParcelReader.Ì(parcel, header);
					break;
				case 2:
					i6 = SafeParcelReader.Ì(parcel, header);
					break;
				case 3:
					i5 = SafeParcelReader.Ì(parcel, header);
					break;
				case 4:
					i4 = SafeParcelReader.Ì(parcel, header);
					break;
				case 5:
					str = SafeParcelReader.µ(parcel, header);
					break;
				case 6:
					i3 = SafeParcelReader.Ì(parcel, header);
					break;
				case 7:
					i2 = SafeParcelReader.Ì(parcel, header);
					break;
				default:
					SafeParcelReader.Ð(parcel, header);
					break;
			}
		}
		SafeParcelReader.Ã(parcel, end);
		// The arguments follow field-number order 1 through 7, whatever the local variable names
		// suggest; for example, field 2 lands in i6 and is passed second.
		return new zzffx(i, i6, i5, i4, str, i3, i2);
	}

	@Override
	public final Object[] newArray(int i) {
		// Returns a typed array of the requested length with every element null.
		return new zzffx[i];
	}
}
