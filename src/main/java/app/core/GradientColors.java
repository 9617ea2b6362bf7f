/*
 * Holds parallel arrays of stop positions and colors, and can overwrite them in place with a blend
 * of two other gradients at a given ratio. The getters return these live arrays.
 */
package app.core;

/** Provides utility to interpolate between a start and end {@code GradientColors} */
public class GradientColors {

  private final float[] positions;
  private final int[] colors;

  public GradientColors(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }

  /**
   * Only the two color arrays are compared. This gradient's arrays and both position arrays need
   * at least as many entries as start.colors. Each stop i is blended on its own.
   */
  public void interpolate(GradientColors start, GradientColors end, float ratio) {
    if (start.colors.length != end.colors.length) {
      throw new IllegalArgumentException(
          "Cannot interpolate between gradients. Lengths vary ("
              + start.colors.length
              + " vs "
              + end.colors.length
              + ")");
    }

    for (int i = 0; i < start.colors.length; i++) {
      positions[i] = MathUtils.lerp(start.positions[i], end.positions[i], ratio);
      colors[i] = ColorUtils.evaluateColor(ratio, start.colors[i], end.colors[i]);
    }
  }

  public int[] getColors() {
    return colors;
  }

  public float[] getPositions() {
    return positions;
  }

  public int getColorCount() {
    return colors.length;
  }
}
