/*
 * Turns a list of Cues into bytes by converting them to Bundles, storing that list under key "c"
 * in one Bundle, and marshalling it through a pooled Parcel.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.List;

public final class CueSerializer {
	public byte[] serialize(List<Cue> cues) {
		ArrayList<Bundle> bundles = CueUtils.toBundleList(cues);

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("c", bundles);

		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(bundle);
		// marshall copies the bytes out first, so recycle can return the Parcel to the pool
		// afterwards.
		byte[] marshalled = parcel.marshall();
		parcel.recycle();

		return marshalled;
	}
}
