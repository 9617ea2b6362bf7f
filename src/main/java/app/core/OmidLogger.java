/*
 * Logs an error and its exception under the OMIDLIB tag through android.util.Log, whatever the
 * debug setting.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

public final class OmidLogger {

    public static void logError(String message, Exception throwable) {
        if (OmidSettings.debugEnabled) {
            TextUtils.isEmpty(message);
        }
        Log.e("OMIDLIB", message, throwable);
    }
}
