package app.core;

/**
 * The name most callers use for the preference facade SearchHistory; it adds the few members they
 * call under other names.
 */
public class AppPrefs extends SearchHistory {

    /** Folders hidden from the video (type 0) rows, as an SQL IN list. */
    public static String getOtherFilterFolders() {
        return getVideoScanFilterFolders();
    }

    public static int getPlayCount() {
        return getSongPlayCount();
    }

    /** A remote-config value, as resolveValue. */
    public static String getValue(String key, String defaultValue) {
        return resolveValue(key, defaultValue);
    }

    /** The developer test mode switched on in the dev tools. */
    public static boolean isDebug() {
        return isDebugTestMode();
    }
}
