package app.core;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap on the CPU, for when RenderScript is unavailable: a horizontal and a vertical
 * running-sum box blur of the given radius, applied twice, which comes close to a Gaussian blur.
 */
public class StackBlur {

    /** Blurs [source] in place when [canReuseInBitmap] and it is mutable, else a copy. */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && source.isMutable()
                ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1 || bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] line = new int[Math.max(w, h)];
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) {
                boxBlur(pixels, y * w, 1, w, radius, line);
            }
            for (int x = 0; x < w; x++) {
                boxBlur(pixels, x, w, h, radius, line);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** As blur; with [keepAlpha] every pixel keeps its own alpha and only its colour is blurred. */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap, boolean keepAlpha) {
        if (!keepAlpha) {
            return blur(source, radius, canReuseInBitmap);
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] alpha = new int[w * h];
        source.getPixels(alpha, 0, w, 0, 0, w, h);
        Bitmap bitmap = blur(source, radius, canReuseInBitmap);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (alpha[i] & 0xFF000000) | (pixels[i] & 0x00FFFFFF);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs the [count] pixels from [start], [step] apart, each channel by the mean of its window. */
    private static void boxBlur(int[] pixels, int start, int step, int count, int radius, int[] out) {
        int a = 0, r = 0, g = 0, b = 0;
        int window = radius * 2 + 1;
        for (int i = -radius; i <= radius; i++) {
            int p = pixels[start + clamp(i, count) * step];
            a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
        }
        for (int i = 0; i < count; i++) {
            out[i] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
            int in = pixels[start + clamp(i + radius + 1, count) * step];
            int gone = pixels[start + clamp(i - radius, count) * step];
            a += (in >>> 24) - (gone >>> 24);
            r += ((in >> 16) & 0xff) - ((gone >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((gone >> 8) & 0xff);
            b += (in & 0xff) - (gone & 0xff);
        }
        for (int i = 0; i < count; i++) {
            pixels[start + i * step] = out[i];
        }
    }

    private static int clamp(int i, int count) {
        return i < 0 ? 0 : (i >= count ? count - 1 : i);
    }
}
