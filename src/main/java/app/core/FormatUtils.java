/*
 * Static helpers that turn raw values into display text: millisecond durations in clock or verbose
 * form, byte counts scaled by powers of 1024, speeds with short decimals, and file or content URIs
 * as plain paths. The size methods read their unit format strings from the application's resources
 * on every call, so they need the application context.
 */
package app.core;

import com.music.player.app.MusicPlayerApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.jetbrains.annotations.NotNull;

public class FormatUtils {
    /**
     * Scans from the end so the last match wins; returns -1 when nothing matches or the list is
     * empty.
     */
    static int lastIndexOfSuffix(List<String> strings, String suffix) {
        for (int i = strings.size()-1; i >= 0; --i) {
            String string = strings.get(i);
            if (string.endsWith(suffix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The delimiter goes before every element except the first, so ["a","b"] with "," gives "a,b"
     * and an empty list gives "".
     */
    public static String join(String delimiter, List<String> strings) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            String string = strings.get(i);
            if (i > 0) {
                builder.append(delimiter);
            }
            builder.append(string);
        }
        return builder.toString();
    }

    /**
     * The input is in milliseconds. For example, 3723000 gives second 3723, sec 3, min 2 and hr 1,
     * which prints "1:02:03", or "1h02min" in long form. Under an hour, 125000 prints "2:05", and
     * the long form drops seconds unless the minutes are zero: 45000 prints "45s".
     */
    static String formatDuration(long mills, boolean longFormat) {
        boolean negative = mills < 0;
        mills = Math.abs(mills);
        long second = mills / 1000;
        int sec = (int) (second % 60);
        long minute = second / 60;
        int min = (int) (minute % 60);
        long hour = minute / 60;
        int hr = (int) hour;

        // Locale US keeps the digits ASCII, and pattern "00" pads to two digits, so 5 prints as
        // "05".
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("00");
        return longFormat ? hour > 0
                ? ((negative ? "-" : "") + hr + "h" + format.format(min) + "min")
                : min > 0 ? ((negative ? "-" : "") + min + "min") : (negative ? "-" : "") + sec + "s"
                : hour > 0 ? ((negative ? "-" : "") + hr + ":" + format.format(min) + ":"
                + format.format(sec)) : (negative ? "-" : "") + min + ":" + format.format(sec);
    }

    public static String formatSize(long bytes) {
        // A count of zero or below returns a bare "0" with no unit.
        if (bytes <= 0)
            return "0";

        String[] units = new String[]{MusicPlayerApplication.getContext().getString(R.string.ku), MusicPlayerApplication.getContext().getString(R.string.kw), MusicPlayerApplication.getContext().getString(R.string.kx),MusicPlayerApplication.getContext().getString(R.string.kv), MusicPlayerApplication.getContext().getString(R.string.ky)};
        // Gives the floor of log base 1024: 1536 bytes gives about 1.058, so index 1, and
        // 1536/1024 prints as "1.5".
        int unitIndex = (int) (Math.log10(bytes)/Math.log10(1024));
        // Each unit string is a format pattern that takes the number. "#,##0.#" drops a trailing
        // zero, so 1024 prints "1".
        return String.format(units[unitIndex],new DecimalFormat("#,##0.#").format(bytes/ Math.pow(1024, unitIndex)));
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    public static String formatSizeOneDecimal(long bytes) {
        // The fallback uses the same unit pattern as index 1, filled with "0".
        if (bytes <= 0)
            return String.format(MusicPlayerApplication.getContext().getString(R.string.kw), "0");

        String[] units = new String[]{MusicPlayerApplication.getContext().getString(R.string.ku), MusicPlayerApplication.getContext().getString(R.string.kw), MusicPlayerApplication.getContext().getString(R.string.kx),MusicPlayerApplication.getContext().getString(R.string.kv), MusicPlayerApplication.getContext().getString(R.string.ky)};
        int unitIndex = (int) (Math.log10(bytes)/Math.log10(1024));
        // "#,##0.0" always keeps one decimal, so 1024 prints "1.0", unlike formatSize.
        return String.format(units[unitIndex],new DecimalFormat("#,##0.0").format(bytes/ Math.pow(1024, unitIndex)));
    }

    public static String toFilePath(String uri) {
        if (uri == null)
            return null;

        if (uri.startsWith("file://"))
            return uri.substring(7);

        if (uri.startsWith("content://com.music.player.fileprovider/root_path"))
            return uri.substring(49);

        return uri;
    }

    /**
     * Returns true at the first matching prefix; an empty array gives false.
     */
    static boolean startsWithAny(String[] strings, String value) {
        for (String prefix : strings) {
            if (value.startsWith(prefix))
                return true;
        }
        return false;
    }

    /**
     * Prepends a fixed prefix that ends with a dot.
     */
    public static String prefixWithPackage(String name) {
        return "music.download.free.muiscplayer.offline.mp3player." + name;
    }

    public static String withPrefix(String name) {
        return prefixWithPackage(name);
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static String formatDecimal(float number) {
        return String.format(Locale.US, pickDecimalPattern(number), number);
    }

    public static String formatMultiplier(float speed) {
        // For example, 1.25f gives "1.25X" and 1.5f gives "1.5X".
        return String.format(Locale.US, pickDecimalPattern(speed) + "X", speed);
    }

    // Quarter steps (1.25, 0.75, below 0.5) need two decimals.
    @NotNull
    private static String pickDecimalPattern(float number) {
        // Worked values: 2.0 gives "2.0", 1.3 gives "1.30", 1.0 gives "1.0", 0.75 gives "0.75",
        // 0.5 gives "0.5" and 0.25 gives "0.25".
        return (number >= 1.5f ? "%.1f"
                : (number >= 1.25f ? "%.2f"
                : (number >= 1f ? "%.1f"
                : (number >= 0.75f ? "%.2f"
                : (number >= 0.5f ? "%.1f"
                : "%.2f")))));
    }

    public static String formatTime(long secondsVar) {
        // The value goes straight to formatDuration, which divides by 1000, so it is read as
        // milliseconds.
        return formatDuration(secondsVar, false);
    }

    public static String formatTimeVerbose(long secondsVar) {
        return formatDuration(secondsVar, true);
    }


}
