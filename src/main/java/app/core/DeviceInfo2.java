/*
 * Static helpers that read device, storage, display and package facts from the Android framework,
 * several of them cached in static fields after the first lookup. The Android ID, telephony device
 * ID and version name caches store an empty string when the lookup fails, so those lookups are not
 * retried. The SD card count, version code and region treat zero or empty as unknown and look
 * again on the next call. Lookup errors are caught and turned into defaults, null or AppLog
 * reports instead of being thrown.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo2 {
    private static String deviceId;
    private static String androidId;
    /**
     * Zero means both "not yet known" and "no card", so a count of zero is looked up again on
     * every call.
     */
    private static int externalSdCardCount;
    private static String region;
    private static String versionName;
    /**
     * Zero means not yet read, so a real version code of zero would be read again on each call.
     */
    private static int versionCode;

    /**
     * Below API 21 the result is built from the two legacy ABI fields, so it always has exactly
     * two entries.
     */
    public static String[] getSupportedAbis() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI, Build.CPU_ABI2};
    }

    public static String[] getAbis() {
        return getSupportedAbis();
    }

    public static String getAppVersion() {
        return getVersionName(AppContext.getAppContext());
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity is found. Returns
     * null for a null argument, for a plain Context, or when the chain ends at a context that is
     * neither an Activity nor a wrapper.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
            return null;
        }
        return null;
    }

    /**
     * The first call stores the secure-settings ID, or an empty string if the lookup throws or
     * yields null. Every later call returns that stored value, even when it is empty.
     */
    public static String getAndroidId(Context context) {
        if (androidId != null) {
            return androidId;
        }
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
            // 捕获异常
        }
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * On API 19 and below the answer is 1 or 0, depending on whether the primary external storage
     * is mounted and removable.
     */
    public static int getExternalSdCardCount(Context context) {
        try {
            if (externalSdCardCount > 0) {
                return externalSdCardCount;
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                externalSdCardCount = isSdCardRemovable() ? 1 : 0;
                return externalSdCardCount;
            } else {
                File[] externalFilesDirs = context.getExternalFilesDirs("mounted");
                // The first directory is the primary volume, so only the rest are counted: three
                // directories give 2. A null or empty array returns 0 and stores nothing.
                return externalFilesDirs != null && externalFilesDirs.length != 0 ? (externalSdCardCount = externalFilesDirs.length - 1) : 0;
            }
        } catch (Exception e) {
            // Any failure is reported and counted as no card, and nothing is cached.
            AppLog.reportCaught(new IllegalStateException("isExistExternalSDCard fail", e));
            return 0;
        }
    }

    public static String getSdCardSizeText() {
        try {
            if (isSdCardMounted()) {
                StatFs localStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Free bytes on primary external storage, turned into whole megabytes by integer
                // division, so less than 1 MB shows as 0.
                long availableSize = localStatFs.getAvailableBlocksLong() * localStatFs.getBlockSizeLong() / 1024L / 1024L;
                // Above 1024 MB the value is shown in GB rounded to two decimals: 2560 MB gives
                // 2560/1024 = 2.5, times 100 = 250, rounded, then divided by 100, giving "2.5 GB".
                // Exactly 1024 stays "1024 MB".
                return availableSize > 1024L ? Math.round(availableSize/1024.0f * 100.0f) / 100.0f + " GB" : availableSize + " MB";
            }
            return "sdcard unable";
        } catch (Exception e) {
            return "sdcard error";
        }
    }

    /**
     * Catching Throwable means a missing telephony service (the cast null then fails on
     * getDeviceId) or a SecurityException all end in a cached empty string.
     */
    public static String getDeviceId2(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        try {
            deviceId = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable ignored) {
            // 捕获异常
        }
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * A non-empty cached region returns at once. An empty result is stored but, being empty, does
     * not stop the next call from looking again.
     */
    public static String getRegion(Context context) {
        String region = "";
        if (!TextUtils.isEmpty(DeviceInfo2.region)) {
            region = DeviceInfo2.region;
        } else {
            try {
                SharedPreferences sharedPreferences = PrefsHelper.instance.getSharedPreferences(context, "com.music.player");
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The network country wins and is saved. The saved value is used only when the
                // network reports none, so the last known region survives while offline.
                if (!TextUtils.isEmpty(telephonyManager.getNetworkCountryIso())) {
                    region = telephonyManager.getNetworkCountryIso().trim().toUpperCase();
                    sharedPreferences.edit().putString("region", region).apply();
                } else {
                    region = sharedPreferences.getString("region", "");
                }
            } catch (Exception e) {
                // 捕获异常
            }
            DeviceInfo2.region = region;
        }
        return region;
    }

    /**
     * Returns null when the package is not found or the package manager throws a runtime error, so
     * callers such as getVersionName must check for null.
     */
    public static PackageInfo getPackageInfo2(Context context, String packageName, int flags) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when an exception occurs, for example a null telephony manager. Otherwise it
     * returns the trimmed upper-case SIM country, which can be empty.
     */
    public static String getSimCountryIso2(Context context) {
        String simCountryIso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simCountryIso = telephonyManager.getSimCountryIso().trim().toUpperCase();
            if (!TextUtils.isEmpty(simCountryIso)) {
                simCountryIso = simCountryIso.toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simCountryIso;
    }

    /**
     * Picks the width source by API level. API 30 and above use the window bounds minus side
     * insets; API 14 to 16 call the hidden getRawWidth by reflection; API 17 to 29 use the real
     * display size; below 14 the metrics width is used. A reflection failure leaves 0.
     */
    public static int getScreenWidth(WindowManager windowManager) {
        int width = 0;
        Display display = windowManager.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            // Only the left and right navigation bar and cutout insets are removed: bounds 2400
            // wide with a 126 px bar on the right give 2274.
            width = metrics.getBounds().width() - (insets.right + insets.left);
        } else if (isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH) && !isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            try {
                Method method = Display.class.getMethod("getRawWidth");
                width = (Integer) method.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            Point point = new Point();
            display.getRealSize(point);
            width = point.x;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }
        return width;
    }

    /**
     * Only a successful, non-zero lookup is cached. After a failure this returns 0 and tries again
     * on the next call.
     */
    public static int getVersionCode(Context context) {
        if (versionCode != 0) {
            return versionCode;
        }
        int versionCodeResult = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCodeResult = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            versionCode = versionCodeResult;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return versionCodeResult;
    }

    /**
     * A missing package caches an empty string. A package whose versionName is null leaves the
     * cache null, so it is read again next time.
     */
    public static String getVersionName(Context context) {
        if (versionName == null) {
            PackageInfo packageInfo = getPackageInfo2(context, context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            } else {
                versionName = "";
            }
        }
        return versionName;
    }

    /**
     * Index 0 is skipped as the primary volume, and the loop stops at the first null entry, so
     * entries after it are not listed. On API 21 and above only paths the platform reports as
     * removable are kept. Null or single-entry input gives an empty list.
     */
    public static List<String> getRemovableStoragePaths(File[] files) {
        ArrayList<String> removablePaths = new ArrayList<>();
        if (files != null && files.length > 1) {
            for (int i = 1; i < files.length; i++) {
                File file = files[i];
                if (file == null)
                    break;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isFileRemovable(file))
                        removablePaths.add(file.getAbsolutePath());
                } else {
                    removablePaths.add(file.getAbsolutePath());
                }
            }
        }
        return removablePaths;
    }

    /**
     * Alive means neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(@NonNull Activity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    /**
     * Same test after unwrapping with getActivity; a context that leads to no Activity counts as
     * not alive.
     */
    public static boolean isContextAlive(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    /**
     * 判断sd卡是否存在（被移动永久移除）
     * 判断sd卡否可移除（一般设置存在外存储空间才设置为可移除）
     */
    private static boolean isSdCardRemovable() {
        // Both conditions must hold, so mounted but non-removable built-in storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable();
    }

    /**
     * The platform throws IllegalArgumentException for a path that is not on a known storage
     * volume; that case is reported and treated as not removable.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean isFileRemovable(File file) {
        try {
            return file != null && Environment.isExternalStorageRemovable(file);
        } catch (IllegalArgumentException e) {
            AppLog.reportCaught(new IllegalStateException("isFileCanRemovable fail,path=" + file.getPath(), e));
            return false;
        }
    }

    public static boolean isSdkAtLeast(int sdkVersion) {
        return getSdkVersion() >= sdkVersion;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDefaultAppIdentifier() {
        return getAppIdentifier(AppContext.get());
    }

    public static String getAppIdentifier(Context context) {
        return DeviceInfo2.getVersionName(context) + "." + DeviceInfo2.getVersionCode(context);
    }
}
