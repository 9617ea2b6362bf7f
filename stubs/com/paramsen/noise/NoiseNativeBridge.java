// Stand-in for noise (com.paramsen.noise), an FFT library published only through a build-from-Git registry, not
// Maven Central: its native bridge, handing the transforms to commons-math3's FastFourierTransformer (lengths must
// be powers of two). A "config pointer" is a handle for the transform length and its work arrays.
package com.paramsen.noise;

import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NoiseNativeBridge {
    private static final Map<Long, double[][]> CONFIGS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private NoiseNativeBridge() {
    }

    private static long config(int length) {
        if (length <= 0 || Integer.bitCount(length) != 1) {
            throw new IllegalArgumentException("FFT length must be a power of two: " + length);
        }
        long handle = NEXT.getAndIncrement();
        CONFIGS.put(handle, new double[2][length]);
        return handle;
    }

    private static double[][] work(long handle) {
        double[][] work = CONFIGS.get(handle);
        if (work == null) {
            throw new IllegalStateException("FFT config " + handle + " was disposed");
        }
        return work;
    }

    /** A config for real-to-complex transforms of length samples. */
    public static long realConfig(int length) {
        return config(length);
    }

    public static void realConfigDispose(long handle) {
        CONFIGS.remove(handle);
    }

    public static void imaginaryConfigDispose(long handle) {
        CONFIGS.remove(handle);
    }

    /** src: n real samples; dst (n + 2): the n/2 + 1 complex bins as re, im pairs. */
    public static void real(float[] src, float[] dst, long handle) {
        double[][] w = work(handle);
        synchronized (w) {
            int n = w[0].length;
            for (int i = 0; i < n; i++) {
                w[0][i] = src[i];
                w[1][i] = 0;
            }
            FastFourierTransformer.transformInPlace(w, DftNormalization.STANDARD, TransformType.FORWARD);
            for (int k = 0; k <= n / 2; k++) {
                dst[2 * k] = (float) w[0][k];
                dst[2 * k + 1] = (float) w[1][k];
            }
        }
    }

    /** src and dst: n complex values as re, im pairs. */
    public static void imaginary(float[] src, float[] dst, long handle) {
        double[][] w = work(handle);
        synchronized (w) {
            int n = w[0].length;
            for (int i = 0; i < n; i++) {
                w[0][i] = src[2 * i];
                w[1][i] = src[2 * i + 1];
            }
            FastFourierTransformer.transformInPlace(w, DftNormalization.STANDARD, TransformType.FORWARD);
            for (int k = 0; k < n; k++) {
                dst[2 * k] = (float) w[0][k];
                dst[2 * k + 1] = (float) w[1][k];
            }
        }
    }
}
