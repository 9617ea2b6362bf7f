package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stops the app's setup when the installed package lacks the split APKs its manifest declares as
 * required (meta-data com.android.vending.splits.required): such a copy cannot run, so the
 * application skips its onCreate work.
 */
public final class AppGuard {
    private static Boolean missingSplits;

    private AppGuard() {
    }

    /** Checks the installed package once, from attachBaseContext. */
    public static synchronized void init(Context base) {
        if (missingSplits == null) {
            missingSplits = isMissingRequiredSplits(base);
        }
    }

    public static synchronized boolean isSkipped(Context context) {
        init(context);
        return missingSplits;
    }

    private static boolean isMissingRequiredSplits(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            boolean required = meta != null && meta.getBoolean("com.android.vending.splits.required", false);
            return required && (info.splitSourceDirs == null || info.splitSourceDirs.length == 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
