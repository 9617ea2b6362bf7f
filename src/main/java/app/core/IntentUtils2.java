/*
 * Parses an intent-scheme URI into an Intent, returning null for empty input or for any failure,
 * which is passed to AppLog.
 */
package app.core;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class IntentUtils2 {

	@Nullable
	public static Intent parseIntentUri(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}

		try {
			Intent result = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
			return result;
		} catch (Throwable e) {
			AppLog.reportCaught(e);
		}
		return null;
	}
}
