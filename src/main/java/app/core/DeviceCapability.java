package app.core;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

/**
 * What the device's Android version allows (each check is the API level the feature needs), and
 * the file / Uri conversions the media code uses.
 */
public final class DeviceCapability {
    private DeviceCapability() {
    }

    private static boolean atLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    /** Audio effects, audio focus, in-app review and Drive sign-in: all from Lollipop. */
    public static boolean isSupported() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isAtLeastM() {
        return atLeast(Build.VERSION_CODES.M);
    }

    public static boolean isAtLeastMarshmallow() {
        return isAtLeastM();
    }

    public static boolean isApi23OrLater() {
        return isAtLeastM();
    }

    public static boolean isAtLeastQ() {
        return atLeast(Build.VERSION_CODES.Q);
    }

    /** ParcelFileDescriptor.getFd. */
    public static boolean hasFileDescriptorApi() {
        return atLeast(Build.VERSION_CODES.HONEYCOMB_MR1);
    }

    public static boolean hasMediaDataSource() {
        return atLeast(Build.VERSION_CODES.M);
    }

    public static boolean supportsMediaDataSource() {
        return hasMediaDataSource();
    }

    /** Display cutouts exist from Pie. */
    public static boolean hasNotch() {
        return atLeast(Build.VERSION_CODES.P);
    }

    /** Battery-optimization exemption exists from Marshmallow. */
    public static boolean isBatteryGuideSupported() {
        return isAtLeastM();
    }

    /** From Android 11 other apps' folders (WhatsApp media) are reached only through a granted tree. */
    public static boolean isDocumentPermissionNeeded() {
        return atLeast(Build.VERSION_CODES.R);
    }

    public static boolean supportsDirectAccess() {
        return isDocumentPermissionNeeded();
    }

    public static boolean isInAppUpdateSupported() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isLottieSupported() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean supportsAnimation() {
        return isLottieSupported();
    }

    /** With scoped storage (Q) media files are deleted through MediaStore. */
    public static boolean isMediaStoreDeletable() {
        return isAtLeastQ();
    }

    /** The draw-over-other-apps permission exists from Marshmallow. */
    public static boolean isOverlaySupported() {
        return isAtLeastM();
    }

    /**
     * The user restricted the app's background work in the device's settings (from Pie): its alarms and
     * background counts don't run, so the badge counter stays off.
     */
    public static boolean isRestricted() {
        android.app.ActivityManager manager = (android.app.ActivityManager) AppContext.get().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return atLeast(Build.VERSION_CODES.P) && manager != null && manager.isBackgroundRestricted();
    }

    /** WebSettings.setSavePassword does nothing from Jelly Bean MR2. */
    public static boolean isSavePasswordAllowed() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    /** Storage is a runtime permission from Marshmallow. */
    public static boolean isStoragePermissionRequired() {
        return isAtLeastM();
    }

    public static boolean isStorageRequestNeeded() {
        return isAtLeastM();
    }

    public static boolean supportsScopedStorage() {
        return isAtLeastQ();
    }

    public static boolean isPartialUpdateSupported() {
        return atLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    /** ContentResolver.query with a Bundle of query args. */
    public static boolean isQueryArgsSupported() {
        return atLeast(Build.VERSION_CODES.O);
    }

    /** A foreground service must show its notification through startForeground from Oreo. */
    public static boolean shouldForceForeground() {
        return atLeast(Build.VERSION_CODES.O);
    }

    public static boolean supportsApply() {
        return atLeast(Build.VERSION_CODES.GINGERBREAD);
    }

    public static boolean supportsExitInfo() {
        return atLeast(Build.VERSION_CODES.R);
    }

    /** FileObserver(File) exists from Q. */
    public static boolean supportsFileObserver() {
        return isAtLeastQ();
    }

    /** AudioManager.ACTION_HDMI_AUDIO_PLUG. */
    public static boolean supportsHdmiReceiver() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    /** DocumentsContract.EXTRA_INITIAL_URI. */
    public static boolean supportsInitialUri() {
        return atLeast(Build.VERSION_CODES.O);
    }

    public static boolean supportsLetterSpacing() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean supportsTransitions() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean supportsTreeUri() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    /** Smallest width of 600dp or more. */
    public static boolean isTablet() {
        Configuration config = AppContext.get().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }

    public static Uri parseUri(String uriString) {
        return Build2.parseUri(uriString);
    }

    public static Uri fromLocation(String location) {
        return Build2.parse(location);
    }

    public static Uri fromPath(String path) {
        return Build2.fromPath(path);
    }

    public static Uri toUri(File file) {
        return file == null ? null : Uri.fromFile(file);
    }

    /** A string that has a scheme is a uri already; a plain path becomes a file Uri. */
    public static Uri toUri(String path) {
        return path != null && Uri.parse(path).getScheme() != null ? Uri.parse(path) : Build2.fromPath(path);
    }

    /** A Uri without scheme is a plain path: it becomes a file Uri. */
    public static Uri toFileUri(Uri uri) {
        if (uri == null || uri.getScheme() != null || uri.getPath() == null) {
            return uri;
        }
        return Uri.fromFile(new File(uri.getPath()));
    }

    public static File toFile(Uri uri) {
        return Build2.toFile(uri);
    }

    public static File getFileFromUri(Uri uri) {
        return Build2.toFile(uri);
    }

    /** The local file of a media id (a file Uri or a path), or null when there is none on disk. */
    public static File findLocalFile(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Uri uri = Uri.parse(id);
        File file = uri.getScheme() == null ? new File(id) : toFile(uri);
        return file != null && file.exists() ? file : null;
    }

    /** The path of a playlist item given as a Uri string or a plain path. */
    public static String resolvePlaylistItemPath(String item) {
        Uri uri = Uri.parse(item);
        return uri.getScheme() == null || uri.getPath() == null ? item : uri.getPath();
    }
}
