/*
 * Builds the phenotype content provider URI for the measurement package once and memoizes it in a
 * static map keyed by that package name.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class PhenotypeUris {
	@GuardedBy("PhenotypeConstants.class")
	private static final ArrayMap uriCache = new ArrayMap();

	// The argument is not used; the URI is always built for the measurement package.
	public static synchronized Uri getContentProviderUri(String str) {
		// The method is static synchronized and so locks PhenotypeUris.class, which makes the
		// cache lookup and put atomic; concurrent first calls cannot race and store two URIs.
		SimpleArrayMap arrayMap = uriCache;
		Uri uri = (Uri) arrayMap.get("com.google.android.gms.measurement");
		if (uri != null) {
			return uri;
		}
		Uri parse = Uri.parse("content://com.google.android.gms.phenotype/" + String.valueOf(Uri.encode("com.google.android.gms.measurement")));
		arrayMap.put("com.google.android.gms.measurement", parse);
		return parse;
	}
}
