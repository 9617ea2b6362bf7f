/*
 * Splits a packed int into four bytes, high to low, and converts the non-zero ones from dp to
 * pixels through DisplayUtils.dpToPx. Zero bytes stay zero without a conversion call.
 */
package app.core;

import android.content.Context;

public final class ColorUtils2 {
    // Resolves every non-zero byte of the packed value through the context.
    public static int[] getMarginValues(Context context, int packed) {
        int[] components = toArgbComponents(packed);
        for (int index = 0; index < components.length; index++) {
            int value = components[index];
            if (value != 0) {
                components[index] = DisplayUtils.dpToPx(context, value);
            }
        }
        return components;
    }


    public static int[] toArgbComponents(int packed) {
        // The unsigned shift and masks give values 0 to 255 even for negative input; for example
        // 0x0A000010 becomes [10, 0, 0, 16].
        return new int[]{packed >>> 24, (16711680 & packed) >>> 16, (65280 & packed) >>> 8, packed & 255};
    }

}
