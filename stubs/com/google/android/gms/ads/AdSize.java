// Stand-in for the Google Mobile Ads SDK's AdSize (not rebuilt): a width and height in dp. Negative
// values mean "full width" (-1), "automatic height" (-2) or a fluid size (-3, -4), as in the SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize FLUID = new AdSize(-3, -4);
    public static final AdSize INVALID = new AdSize(0, 0);
    public static final AdSize SEARCH = new AdSize(-3, 0);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An inline adaptive banner: the given width, and at most maxHeight dp high (the placeholder takes all of it). */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    public int getWidthInPixels(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return width < 0 ? context.getResources().getDisplayMetrics().widthPixels : Math.round(width * density);
    }

    public int getHeightInPixels(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((height < 0 ? 50 : height) * density);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
