package app.core;

/** Endpoints of the app's own API that are called without the Retrofit services. */
public class ApiUrls {
    /** Where the device's push (FCM) token is registered, under the API base of ServerConfig. */
    public static String getFcmTokenUrl() {
        return ServerConfig.getBaseUrl() + "/ms-ops-app-server/v1/fcm/token";
    }
}
