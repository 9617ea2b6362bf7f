package app.core;

import android.os.Build;
import android.os.Environment;

/**
 * The shared storage root the media paths are relative to, and the process-wide switches the
 * playback service and the video screen read.
 */
public final class FileSystemPaths {
    /** The primary shared storage ("/storage/emulated/0" on most devices). */
    public static final String EXTERNAL_PUBLIC_DIRECTORY = Environment.getExternalStorageDirectory().getPath();
    public static final String ROOT = EXTERNAL_PUBLIC_DIRECTORY;
    public static final String externalRoot = EXTERNAL_PUBLIC_DIRECTORY;
    public static final String rootPath = EXTERNAL_PUBLIC_DIRECTORY;
    public static final String storageRoot = EXTERNAL_PUBLIC_DIRECTORY;

    private static volatile boolean overrideEnabled;
    private static volatile boolean defaultEnabled;
    private static volatile boolean dirsReady;

    private FileSystemPaths() {
    }

    public static boolean isExternalReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isOverrideEnabled() {
        return overrideEnabled;
    }

    public static void setOverrideEnabled(boolean enabled) {
        overrideEnabled = enabled;
    }

    public static boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public static boolean isDirsReady() {
        return dirsReady;
    }

    public static void markDirsReady(boolean ready) {
        dirsReady = ready;
    }

    /** View.SYSTEM_UI_FLAG_HIDE_NAVIGATION exists from Ice Cream Sandwich. */
    public static boolean isHideNavigation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** Immersive full screen exists from KitKat. */
    public static boolean isImmersive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Media-button long presses are reported from Eclair. */
    public static boolean isLongPressEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }
}
