/*
 * Immutable size and layout values: four paddings, width, height and display density.
 */
package app.core;

public final class SizeSpec {
  public final float density;
  public final int height;
  public final int paddingBottom;
  public final int paddingLeft;
  public final int paddingRight;
  public final int paddingTop;
  public final int width;

  /**
   * Argument order interleaves paddings with size: left, top, width, height, then extraSize, then
   * right and bottom, so callers must match positions exactly.
   */
  public SizeSpec(int paddingLeft, int paddingTop, int width, int height, int extraSize, int paddingRight, int paddingBottom, float density, boolean firstOption, boolean secondOption, int extraWidth, int extraHeight, int extraCount, boolean thirdOption) {
    this.paddingLeft = paddingLeft;
    this.paddingTop = paddingTop;
    this.width = width;
    this.height = height;
    this.paddingRight = paddingRight;
    this.paddingBottom = paddingBottom;
    this.density = density;
  }
}
