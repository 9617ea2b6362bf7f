/*
 * Holds a fixed width and height, plus a mutable name and mode.
 */
package app.core;

public class SizeInfo {

  public final int width;
  public final int height;

  public String name;
  public int mode;

  public SizeInfo(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
