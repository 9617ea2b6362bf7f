package app.core

internal interface HttpClientHolder {
	/**
	 * Exposes a client of type uc6 from the okhttp3 package.
	 */
	val client: okhttp3.OkHttpClient
}
