/*
 * Decides whether doubles and floats are nearly equal by the gap between their raw IEEE 754 bit
 * patterns, and rounds doubles through BigDecimal. equalsWithUlpsDouble and equalsWithUlpsFloat
 * hold the core test. The NaN-aware, absolute and relative variants call one of them with a
 * one-ULP allowance before running their own checks, and compareWithTolerance orders values
 * through equalsWithTolerance.
 */
package app.core;

import java.math.BigDecimal;

/**
 * a set of comparison methods that use different algorithms based
 * on a number of ULP [Unit in Last Place]
 */
public class FloatingPointUtil {
    private static final long positiveZeroDoubleBits = Double.doubleToRawLongBits(+0.0d);
    private static final long negativeZeroDoubleBits = Double.doubleToRawLongBits(-0.0d);
    private static final int positiveZeroFloatBits = Float.floatToRawIntBits(+0.0f);
    private static final int negativeZeroFloatBits = Float.floatToRawIntBits(-0.0f);
    public static final double EPSILON = Double.longBitsToDouble(4368491638549381120L);
    public static final double MIN_NORMAL = Double.longBitsToDouble(0x0010000000000000L);

    public static double round(double x, int scale) {
        // Rounds half up, so round(2.345, 2) gives 2.35.
        return roundDouble(x, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static double roundDouble(final double x, final int scale, final int roundingMethod) {
        try {
            // Parsing Double.toString(x) rounds the shortest decimal form; new BigDecimal(2.345)
            // would hold 2.34499..., which rounds down to 2.34.
            final double rounded = new BigDecimal(Double.toString(x)).setScale(scale, roundingMethod).doubleValue();
            // 0.0 * x carries the sign of x, so rounding -0.001 to two places gives -0.0, not
            // +0.0.
            return rounded == 0.0d ? 0.0d * x : rounded;
        } catch (NumberFormatException ex) {
            // NaN and infinities become strings that BigDecimal cannot parse; an infinity comes
            // back unchanged and NaN stays NaN.
            if (Double.isInfinite(x)) {
                return x;
            } else {
                return Double.NaN;
            }
        }
    }

    // Two NaNs count as equal; a NaN never equals a number.
    public static boolean equalsIncludingNaN(double x, double y) {
        boolean bothNaN = true;
        boolean result;
        // x == x fails only for NaN, so this branch runs when neither value is NaN; the XOR branch
        // below is true only when both are NaN.
        if (x == x && y == y) {
            result = equalsWithUlpsDouble(x, y, 1);
        } else if (!(x != x ^ y != y)) {
            result = bothNaN;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean equalsIncludingNaNFloat(float x, float y) {
        boolean bothNaN = true;
        boolean result;
        if (x == x && y == y) {
            result = equalsWithUlpsFloat(x, y, 1);
        } else if (!(x != x ^ y != y)) {
            result = bothNaN;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean equalsDouble(double x, double y) {
        return equalsWithUlpsDouble(x, y, 1);
    }

    /**
     * Values are equal if they are within one ULP or within eps of each other: 1.0 and 1.05 with
     * eps 0.1 differ by about 0.05, so the result is true. A NaN fails both tests.
     */
    public static boolean equalsWithTolerance(double x, double y, double eps) {
        boolean result;
        if (!equalsWithUlpsDouble(x, y, 1) && !(MathUtils.absDouble(y - x) <= eps)) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The difference is scaled by the larger magnitude: 100 and 101 with eps 0.01 give 1/101 ≈
     * 0.0099, so the result is true. Running the ULP test first settles 0 against -0.0, where the
     * division would give NaN.
     */
    public static boolean equalsWithRelativeTolerance(double x, double y, double eps) {
        boolean result;
        if (equalsWithUlpsDouble(x, y, 1)) {
            result = true;
        } else if (!(MathUtils.absDouble((x - y) / MathUtils.maxDouble(MathUtils.absDouble(x), MathUtils.absDouble(y))) <= eps)) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * A NaN is never within tolerance, and x < y is false for it, so any comparison involving NaN
     * returns 1.
     */
    public static int compareWithTolerance(double x, double y, double eps) {
        int result;
        if (equalsWithTolerance(x, y, eps)) {
            result = 0;
        } else if (x < y) {
            result = -1;
        } else {
            result = 1;
        }

        return result;
    }

    public static boolean equalsWithUlpsDouble(double x, double y, int maxUlps) {
        long xBits = Double.doubleToRawLongBits(x);
        long yBits = Double.doubleToRawLongBits(y);
        boolean matches = true;
        boolean isEqual;

        // With equal sign bits the raw longs are ordered like the values, so their difference
        // counts the doubles between them; 1.0 and Math.nextUp(1.0) are 1 apart.
        if (((xBits ^ yBits) & Long.MIN_VALUE) == 0L) {
            isEqual = MathUtils.absLong(xBits - yBits) <= (long) maxUlps;
        } else {
            // Signs differ: count the ULPs on both sides of zero.
            long deltaPlus;
            long deltaMinus;
            // Across zero, deltaPlus is the positive value's distance above +0.0 and deltaMinus is
            // the negative value's distance below -0.0, and both are non-negative.
            if (xBits < yBits) {
                deltaPlus = yBits - positiveZeroDoubleBits;
                deltaMinus = xBits - negativeZeroDoubleBits;
            } else {
                deltaPlus = xBits - positiveZeroDoubleBits;
                deltaMinus = yBits - negativeZeroDoubleBits;
            }

            // The two distances together must be at most maxUlps. Checking deltaPlus first keeps
            // maxUlps - deltaPlus small, so two large longs are never added. Double.MIN_VALUE and
            // its negation are 2 apart.
            if (deltaPlus <= (long) maxUlps && deltaMinus <= (long) maxUlps - deltaPlus) {
                isEqual = matches;
            } else {
                isEqual = false;
            }
        }

        // The lowest NaN bit pattern is one ULP above infinity's, so NaN has to be rejected after
        // the distance test.
        if (isEqual && !Double.isNaN(x) && !Double.isNaN(y)) {
            isEqual = matches;
        } else {
            isEqual = false;
        }

        return isEqual;
    }

    public static boolean equalsWithUlpsFloat(float x, float y, int maxUlps) {
        int xBits = Float.floatToRawIntBits(x);
        int yBits = Float.floatToRawIntBits(y);
        boolean matches = true;
        boolean isEqual;

        if (((xBits ^ yBits) & -2147483648) == 0) {
            isEqual = MathUtils.absInt(xBits - yBits) <= maxUlps;
        } else {
            // Signs differ: count the ULPs on both sides of zero.
            int deltaPlus;
            int deltaMinus;
            if (xBits < yBits) {
                deltaPlus = yBits - positiveZeroFloatBits;
                deltaMinus = xBits - negativeZeroFloatBits;
            } else {
                deltaPlus = xBits - positiveZeroFloatBits;
                deltaMinus = yBits - negativeZeroFloatBits;
            }

            if (deltaPlus <= maxUlps && deltaMinus <= maxUlps - deltaPlus) {
                isEqual = matches;
            } else {
                isEqual = false;
            }
        }

        if (isEqual && !Float.isNaN(x) && !Float.isNaN(y)) {
            isEqual = matches;
        } else {
            isEqual = false;
        }

        return isEqual;
    }
}
