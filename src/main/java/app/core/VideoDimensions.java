package app.core;

import android.os.Bundle;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

/**
 * The dimensions of a video.
 */
public final class VideoDimensions implements com.google.android.exoplayer2.Bundleable {

  /** An empty instance, where all fields have their default value. */
  public static final VideoDimensions EMPTY = new VideoDimensions(0, 0);

  /** The width of the video in pixels. */
  @IntRange(from = 0)
  public final int width;

  /** The height of the video in pixels. */
  @IntRange(from = 0)
  public final int height;

  /** The rotation to apply to the video, in degrees. */
  @IntRange(from = 0, to = 359)
  public final int rotationDegrees;

  /**
   * Width * pixelAspectRatio / height is the display aspect ratio of the video. This must be
   * greater than zero.
   */
  @FloatRange(from = 0.0, fromInclusive = false)
  public final float pixelAspectRatio;

  /**
   * Constructs an instance. The pixel aspect ratio is assumed to be 1. The rotation is assumed to
   * be 0.
   *
   * @param width The width of the video in pixels.
   * @param height The height of the video in pixels.
   */
  public VideoDimensions(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
    // Defaults to no rotation and square pixels.
    this(width, height, /* rotationDegrees= */ 0, /* pixelAspectRatio= */ 1.0f);
  }

  /**
   * Constructs an instance.
   *
   * @param width The width of the video in pixels.
   * @param height The height of the video in pixels.
   * @param rotationDegrees The rotation that should be applied to the video during
   *     playback.
   * @param pixelAspectRatio The width to height ratio of each pixel.
   */
  public VideoDimensions(
      @IntRange(from = 0) int width,
      @IntRange(from = 0) int height,
      final @IntRange(from = 0, to = 359) int rotationDegrees,
      @FloatRange(from = 0.0, fromInclusive = false) float pixelAspectRatio) {
    // The ranges are stated only by the annotations; values are stored as given.
    this.width = width;
    this.height = height;
    this.rotationDegrees = rotationDegrees;
    this.pixelAspectRatio = pixelAspectRatio;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof VideoDimensions)) {
      return false;
    }
    VideoDimensions other = (VideoDimensions) obj;
    // The aspect ratio is compared with ==, matching the raw bits hashed below.
    return width == other.width
        && height == other.height
        && rotationDegrees == other.rotationDegrees
        && pixelAspectRatio == other.pixelAspectRatio;
  }

  @Override
  public int hashCode() {
    // Combines every field that equals compares. EMPTY hashes to 1071817863: 7 becomes 208537
    // after three zero fields, then 31 * 208537 + 1065353216 (the raw bits of 1.0f).
    int result = 7;
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + rotationDegrees;
    result = 31 * result + Float.floatToRawIntBits(pixelAspectRatio);
    return result;
  }

  // Bundleable implementation.

  private static final String FIELD_WIDTH = keyForField(0);
  /**
   * Keys come from field indices, so each index must stay unique and unchanged for stored bundles
   * to read back.
   */
  private static final String FIELD_HEIGHT = keyForField(1);
  private static final String FIELD_ROTATION_DEGREES = keyForField(2);
  private static final String FIELD_PIXEL_WIDTH_HEIGHT_RATIO = keyForField(3);

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(FIELD_WIDTH, width);
    bundle.putInt(FIELD_HEIGHT, height);
    bundle.putInt(FIELD_ROTATION_DEGREES, rotationDegrees);
    bundle.putFloat(FIELD_PIXEL_WIDTH_HEIGHT_RATIO, pixelAspectRatio);
    return bundle;
  }

  /** Object that can restore {@code VideoDimensions} from a {@link Bundle}. */
  public static final com.google.android.exoplayer2.Bundleable.Creator<VideoDimensions> CREATOR = VideoDimensions::fromBundle;

  private static VideoDimensions fromBundle(Bundle bundle) {
    // Missing keys give size 0, rotation 0 and ratio 1, so an empty Bundle restores an instance
    // equal to EMPTY.
    int width = bundle.getInt(FIELD_WIDTH, /* defaultValue= */ 0);
    int height = bundle.getInt(FIELD_HEIGHT, /* defaultValue= */ 0);
    int rotationDegrees = bundle.getInt(FIELD_ROTATION_DEGREES, /* defaultValue= */ 0);
    float pixelAspectRatio = bundle.getFloat(FIELD_PIXEL_WIDTH_HEIGHT_RATIO, /* defaultValue= */ 1);
    return new VideoDimensions(width, height, rotationDegrees, pixelAspectRatio);
  }

  /**
   * Keys are indices in base 36: 0 to 3 give "0" to "3", and 10 would give "a".
   */
  private static String keyForField(int field) {
    return Integer.toString(field, Character.MAX_RADIX);
  }
}
