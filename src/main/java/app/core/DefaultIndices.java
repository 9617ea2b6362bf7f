package app.core;

/**
 * Holds the default index array.
 */
public final class DefaultIndices {

  /**
   * Returns a new array holding the single index 1.
   */
  public static int[] defaultIndices() {
    return new int[]{1};
  }
}
