/*
 * Wraps one static SdkInitializer: init passes it the application context, and isReady reports
 * whether initialization happened.
 */
package app.core;

import android.content.Context;

public final class AppContextHolder {

    private static final SdkInitializer INITIALIZER = new SdkInitializer();

    public static void init(Context context) {
        INITIALIZER.initialize(context.getApplicationContext());
    }

    public static boolean isReady() {
        return INITIALIZER.isInitialized();
    }
}
