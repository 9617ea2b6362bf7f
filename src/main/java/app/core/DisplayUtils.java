/*
 * Display helpers that convert density-independent pixels to whole pixels and measure the screen
 * diagonal in inches. The diagonal is computed on first use from the window's pixel size and the
 * system display's dpi. It is rounded to two decimals and cached in a static field, so later calls
 * return the cached value.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.math.BigDecimal;

public class DisplayUtils {
    /**
     * Cached result, where 0.0 means not yet computed; a failed computation leaves it at 0, so the
     * next call retries.
     */
    private static double diagonalInches;

    public static int dpToPx(Context context, float dp) {
        // The int cast truncates, so 2.9 px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The same as dpToPx, under the names other callers use. */
    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The screen size reported to analytics: its diagonal in inches. */
    public static Double getScreenSize() {
        return getDiagonalInches();
    }

    // Computed once; falls back to 100 when the display reports no dpi.
    public static Double getDiagonalInches() {
        int widthPixels;
        int heightPixels;
        if (diagonalInches == 0.0d) {
            try {
                Context context = AppContext.get();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Resources.getSystem supplies the dpi values; before API 31 the same object is
                // also filled with the real display size.
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                // From Android S (API 31) the size is the current window's bounds, which for a
                // split or windowed app can be smaller than the full display.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Rect bounds = wm.getCurrentWindowMetrics().getBounds();
                    widthPixels = bounds.width();
                    heightPixels = bounds.height();
                } else {
                    wm.getDefaultDisplay().getRealMetrics(dm);
                    widthPixels = dm.widthPixels;
                    heightPixels = dm.heightPixels;
                }
                if (dm.xdpi == 0.0d || dm.ydpi == 0.0d) {
                    diagonalInches = 100.0d;
                } else {
                    // Pixels divided by dots per inch give inches on each axis, and the diagonal
                    // then follows from Pythagoras.
                    double heightInches = heightPixels / dm.ydpi;
                    double diagonal = Math.sqrt(Math.pow(widthPixels / dm.xdpi, 2.0d) + Math.pow(heightInches, 2.0d));
                    // Example: 1080x1920 px at 480 dpi gives 2.25 by 4.0 inches, diagonal 4.589,
                    // stored as 4.59.
                    diagonalInches = new BigDecimal(diagonal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
            } catch (Exception e) {
                // The exception is reported and swallowed, and the method returns whatever is
                // cached, which is 0.0 after a first failure.
                AppLog.reportCaught(e);
            }
        }
        return diagonalInches;
    }
}
