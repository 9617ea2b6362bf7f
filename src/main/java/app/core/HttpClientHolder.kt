package app.core

internal interface HttpClientHolder {
	/**
	 * Exposes an okhttp3 OkHttpClient.
	 */
	val client: okhttp3.OkHttpClient
}
