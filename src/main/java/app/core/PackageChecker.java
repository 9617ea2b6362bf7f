/*
 * Tells whether a package is installed by asking the PackageManager for its PackageInfo.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageChecker {
  public static boolean isInstalled(Context context, String pkgName) {
    boolean installed = true;
    PackageInfo packageInfo = null;
    try {
      PackageManager pm = context.getPackageManager();
      packageInfo = pm.getPackageInfo(pkgName, 0);
    } catch (PackageManager.NameNotFoundException e) {
    }
    // A NameNotFoundException is swallowed and leaves packageInfo null, so an unknown package name
    // yields false.
    if (packageInfo == null) {
      return false;
    }
    return installed;
  }
}
