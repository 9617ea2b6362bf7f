/*
 * Answers questions about the current display from a context's resource configuration. Only the
 * screen width is kept, in a static field that getScreenWidth fills on first use through the
 * application context. Every other check reads the configuration again on each call, so it follows
 * changes such as rotation or a switch to night mode.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Layout direction, screen size and night-mode checks of the device.
 */
public final class DeviceUtils {
    /**
     * Zero means not read yet. Nothing resets it, so the first width read is kept for the life of
     * the process.
     */
    private static int screenWidth;

    private DeviceUtils() {
    }

    /** Reads the screen width once, so getScreenWidth works without a context. */
    public static void ensureInitialized(Context context) {
        if (screenWidth == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    public static int getScreenWidth() {
        ensureInitialized(AppContext.get());
        return screenWidth;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl(Context context) {
        return isRtl(context);
    }

    /** Smallest width of 600dp or more. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isNightMode(Context context) {
        // The mask keeps only the night bits of uiMode, so an undefined night mode counts as not
        // night.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
