package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Layout helpers for views: dp to px, right-to-left layout, tablet screens and the screen width.
 */
public final class DeviceUtils2 {
    private DeviceUtils2() {
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout(Context context) {
        return isRtl(context);
    }

    /** A tablet is a screen whose smallest width is at least 600dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
