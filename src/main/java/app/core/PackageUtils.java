/*
 * Answers questions about installed packages through the PackageManager. getPackageInfo is the
 * single lookup that isInstalled and getSignature rely on, and getInstaller picks the
 * install-source API by platform level. An unknown package or a runtime failure gives null or
 * false rather than an exception, and the extra method names forward unchanged.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

/**
 * Queries about installed packages: whether one is installed, who installed it and what it is
 * signed with.
 */
public final class PackageUtils {
    public static final String MARKET_PACKAGE = "com.android.vending";
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    private PackageUtils() {
    }

    /** The package's info, or null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // A missing package and any runtime failure of the package service both end here.
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        // A null name answers false without a lookup; flags 0 asks for the bare info, which is
        // enough to show the package exists.
        return packageName != null && getPackageInfo(context, packageName, 0) != null;
    }

    public static boolean isInstalled(String packageName, Context context) {
        return isInstalled(context, packageName);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        return isInstalled(context, packageName);
    }

    /** The package that installed [packageName] (the store), or null when unknown. */
    public static String getInstaller(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Android 11 (R) and later read getInstallSourceInfo; older releases use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return pm.getInstallSourceInfo(packageName).getInstallingPackageName();
            }
            return pm.getInstallerPackageName(packageName);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /**
     * getInstallerPackage and getInstallSource both forward to getInstaller; only the latter is
     * marked Nullable, though both can return null.
     */
    public static String getInstallerPackage(Context context, String packageName) {
        return getInstaller(context, packageName);
    }

    @androidx.annotation.Nullable
    public static String getInstallSource(Context context, String packageName) {
        return getInstaller(context, packageName);
    }

    /** SHA-1 of the package's first signing certificate as lower-case hex, or null. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        // An absent or empty signatures array gives null rather than an index failure.
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        // Only the first certificate is hashed; any further signers are ignored.
        Signature signature = info.signatures[0];
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte prints two unsigned digits, so 0x0a gives "0a" and -1 gives "ff";
                // the 20-byte SHA-1 digest always becomes 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
