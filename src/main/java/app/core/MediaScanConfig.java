/*
 * Holds scan filter settings for media files in static state. Sets of excluded paths, event names
 * and tone names are filled once when the class loads, and custom paths are added at run time.
 * Time and size thresholds are read from preferences and clamped to fixed ranges. Helper checks
 * test file extensions and whether a MediaItem can be played.
 */
package app.core;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

public class MediaScanConfig {

    /**
     * These sets are public and mutable; the static blocks below only read and fill them when the
     * class loads.
     */
    public static final HashSet<String> eventNames = new HashSet<>();
    public static final HashSet<String> excludedPaths = new HashSet<>();
    public static final HashSet<String> toneNames = new HashSet<>();
    public static final HashSet<String> customPaths = new HashSet<>();

    static {
        // Static blocks run in textual order, so these sets are filled before
        // NAME_CONTAIN_BLACKLIST and NAME_EQUALS_BLACKLIST are initialized below.
        String[] eventNamesExcluded = {"EVT_IO_INSTALLATION"};
        Collections.addAll(eventNames, eventNamesExcluded);

        String[] tones = {"tone"};
        Collections.addAll(toneNames, tones);

        String[] pathsExcluded = {"/alvatix"};
        for (String path : pathsExcluded) {
            // storageRoot is joined with the leading-slash entry to form a full path.
            excludedPaths.add(FileSystemPaths.storageRoot + path);
        }
    }

    /** Paths never scanned: a file whose path contains one of them is left out. */
    public static final HashSet<String> NAME_CONTAIN_BLACKLIST = excludedPaths;
    /** Names (without extension) of system sounds that are never taken for songs. */
    public static final HashSet<String> NAME_EQUALS_BLACKLIST = new HashSet<>();

    static {
        // The names are copied when the class loads, so later changes to eventNames or toneNames
        // do not reach this set.
        NAME_EQUALS_BLACKLIST.addAll(eventNames);
        NAME_EQUALS_BLACKLIST.addAll(toneNames);
    }

    /**
     * Duplicates are found case-insensitively by a linear scan, which HashSet alone would not do;
     * the event is logged only when a path is actually added.
     */
    public static void addCustomPath(String path) {
        for (String customPath : customPaths) {
            if (customPath.equalsIgnoreCase(path)) {
                return;
            }
        }
        Analytics.logEvent("MediaScanPath", "addCustomPath", "add custom storage path: " + path);
        customPaths.add(path);
    }

    public static int getFilterTimeValue() {
        // The stored value defaults to 60 and is clamped to 30..180: 10 becomes 30, and 250
        // becomes 180.
        return Math.min(Math.max(30, PreferencesProvider.getPrefs().getInt("scan_filter_time_value", 60)), 180);
    }

    public static long getFilterTimeMs() {
        if (PreferencesProvider.getPrefs().getBoolean("scan_filter_by_time", true)) {
            // For example, a value of 60 gives 60000; when filtering by time is off, a fixed 999
            // is returned.
            return getFilterTimeValue() * 1000L;
        } else {
            return 999;
        }
    }

    public static long getFilterSizeBytes() {
        if (PreferencesProvider.getPrefs().getBoolean("scan_filter_by_length", true)) {
            // For example, a value of 100 gives 102400; when filtering by length is off, a fixed
            // 1024 is returned.
            return getFilterSizeValue() * 1024L;
        } else {
            return 1024;
        }
    }

    public static int getFilterSizeValue() {
        // The stored value defaults to 100 and is clamped to 10..200.
        return Math.min(Math.max(10, PreferencesProvider.getPrefs().getInt("scan_filter_size_value", 100)), 200);
    }

    /**
     * Returns true only when the path is non-empty and its extension is absent from
     * SupportedFormats.formats. A null or empty path gives false, and so does any exception, which
     * is first logged and reported to three sinks.
     */
    public static boolean isFormatSupported(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                String ext = FileUtils.getFileExtension(path);
                return !SupportedFormats.formats.contains(ext);
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
            ScanTracker.instance.trackEvent(ex.toString(), "file_format");
            Analytics.logEvent("ScanError", "isFormatSupport", ex.toString());
        }
        return false;
    }

    public static boolean isPlayableMedia(MediaItem item) {
        // A null item gives false; otherwise the item must be audio, readable and have a positive
        // duration.
        return item != null
                && item.isAudio()
                && item.isReadable()
                && item.getDuration() > 0;
    }
}
