package app.core

import okhttp3.Interceptor

/** Interceptors the feedback client adds to the app's shared client. */
object CommonInterceptors {

    /** Asks for JSON replies, in the device language. */
    @JvmStatic
    fun getInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Language", java.util.Locale.getDefault().toLanguageTag())
            .build()
        chain.proceed(request)
    }
}
