/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel: 10 dp at density
 * 1.5 gives 15.5, truncated to 15.
 */
package app.core;

import android.content.Context;

public final class DensityUtils2 {
  public static int dpToPx(Context ctx, double dp) {
    double density = ctx.getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5);
  }
}
