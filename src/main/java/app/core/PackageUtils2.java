/*
 * Looks up a package's PackageInfo through the PackageManager with no extra flags and reads its
 * version fields; an unknown or uninstalled package yields null, a version code of 0, or an empty
 * version name.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils2 {
    public static PackageInfo getPackageInfo(Context ctx, String pkgName) {
        PackageManager manager = ctx.getPackageManager();
        try {
            return manager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context ctx, String pkgName) {
        PackageInfo info = PackageUtils2.getPackageInfo(ctx, pkgName);
        return (info == null) ? 0 : info.versionCode;
    }

    public static String getVersionName(Context ctx, String pkgName) {
        PackageInfo info = PackageUtils2.getPackageInfo(ctx, pkgName);
        return (info == null) ? "" : info.versionName;
    }
}
