/*
 * Holds three static Feature fields that GoogleAuthClient packs into the Feature array returned by
 * one of its overrides.
 */
package app.core;

import com.google.android.gms.common.Feature;

final class AuthFeatures {
	static Feature GOOGLE_AUTH_SERVICE;
	static Feature GOOGLE_AUTH_SERVICE_ACCOUNTS;
	static Feature GOOGLE_AUTH_SERVICE_TOKENS;

	private AuthFeatures() {
	}
}
