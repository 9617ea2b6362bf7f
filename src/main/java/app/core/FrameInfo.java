/*
 * Immutable record of one frame's size, strides, format, flags and raw bytes; the array is stored
 * as given, so changes to it stay visible.
 */
package app.core;

final class FrameInfo {
  public final int width;
  public final int height;
  public final int pixelStride;
  public final int rowStride;
  public final int format;
  public final int flags;
  public final byte[] data;

  public FrameInfo(
      int width,
      int height,
      int pixelStride,
      int rowStride,
      int format,
      int flags,
      byte[] data) {
    this.width = width;
    this.height = height;
    this.pixelStride = pixelStride;
    this.rowStride = rowStride;
    this.format = format;
    this.flags = flags;
    this.data = data;
  }
}
