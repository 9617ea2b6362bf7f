/*
 * Converts between arrays of Complex numbers and a two-row double layout, where row 0 holds the
 * real parts and row 1 the imaginary parts, and scales a double array in place. For equal lengths
 * the two conversions undo each other.
 */
package app.core;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.exception.DimensionMismatchException;

public class ComplexUtils {
  private static final int[] POWERS_OF_TWO = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768, 65536, 131072, 262144, 524288, 1048576, 2097152, 4194304, 8388608, 16777216, 33554432, 67108864, 134217728, 268435456, 536870912, 1073741824};

  public static Complex[] toComplexArray(double[][] realImaginaryArray)
      throws DimensionMismatchException {
    // The input must have exactly two rows; any other count throws DimensionMismatchException with
    // the actual count and 2.
    if (realImaginaryArray.length != 2) {
      throw new DimensionMismatchException(realImaginaryArray.length, 2);
    } else {
      double[] r = realImaginaryArray[0];
      double[] i = realImaginaryArray[1];
      int len = r.length;
      // Both rows must be the same length, so three real parts with two imaginary parts throws
      // instead of truncating.
      if (len != i.length) {
        throw new DimensionMismatchException(i.length, len);
      } else {
        Complex[] complex = new Complex[len];

        for (int j = 0; j < len; ++j) {
          complex[j] = new Complex(r[j], i[j]);
        }

        return complex;
      }
    }
  }

  public static double[][] toRealImaginary(Complex[] complexArray) {
    int len = complexArray.length;
    double[][] out = new double[2][len];
    double[] real = out[0];
    double[] imag = out[1];

    for (int i = 0; i < complexArray.length; ++i) {
      Complex c = complexArray[i];
      real[i] = c.getReal();
      imag[i] = c.getImaginary();
    }

    return out;
  }

  /**
   * Multiplies every element in place and returns the same array, so the caller's data changes and
   * no copy is made.
   */
  public static double[] scale(double[] data, double a) {
    for (int i = 0; i < data.length; ++i) {
      data[i] *= a;
    }
    return data;
  }
}
