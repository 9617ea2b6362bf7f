/*
 * Sets the OkHttp client on a FcmTokenReporter by writing its client field.
 */
package app.core;

public final class HttpCallInjector {

    public static void inject(FcmTokenReporter fcmTokenReporter, okhttp3.OkHttpClient call) {
        fcmTokenReporter.client = call;
    }
}
