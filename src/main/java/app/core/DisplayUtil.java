package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels and dp conversions (dpToPx comes from DisplayUtils).
 */
public class DisplayUtil extends DisplayUtils {

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int screenWidthPx(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenWidthPx(Context context) {
        return getScreenWidth(context);
    }

    /** Height of the activity's visible window area (the screen height for other contexts). */
    public static int getWindowHeight(Context context) {
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (rect.height() > 0) {
                return rect.height();
            }
        }
        return getScreenHeight(context);
    }

    /** Android's normal screen size or larger (not a small screen). */
    public static boolean isNormalScreen() {
        int size = AppContext.get().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    /** The activity was started through a redirect (a file or link opened from outside). */
    public static boolean isIntentFlagged(Intent intent) {
        return intent != null && intent.getBooleanExtra("from_redirect", false);
    }
}
