/*
 * Reads the app's manifest metadata a single time, lazily on the first getGmsVersion call, and
 * serves the Google Play services version number from it.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import javax.annotation.concurrent.GuardedBy;

public final class MetadataValueReader {
    private static final Object LOCK = new Object();
    @Nullable
    private static String googleAppId;
    @GuardedBy("sLock")
    private static boolean loaded;
    private static int gmsVersion;

    private static void loadMetadata(Context context) {
        synchronized (LOCK) {
            if (loaded) {
                return;
            }

            // The flag is set before the lookup, so a missing metadata bundle or a
            // NameNotFoundException is not retried and gmsVersion stays 0.
            loaded = true;
            String packageName = context.getPackageName();
            PackageInfoSource packageManagerSource = SharedHelper.getInstance(context);

            try {
                // 128 is PackageManager.GET_META_DATA. Without it, the metaData bundle is not
                // filled in.
                ApplicationInfo applicationInfo = packageManagerSource.getApplicationInfo(packageName, 128);
                Bundle metadata = applicationInfo.metaData;
                if (metadata == null) {
                    return;
                }

                googleAppId = metadata.getString("com.google.app.id");
                // Bundle.getInt returns 0 when the key is absent.
                gmsVersion = metadata.getInt("com.google.android.gms.version");
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("MetadataValueReader", "This should never happen.", e);
            }

            return;
        }
    }

    public static int getGmsVersion(Context context) {
        loadMetadata(context);
        return gmsVersion;
    }
}
