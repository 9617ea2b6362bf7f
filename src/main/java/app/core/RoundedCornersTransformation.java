/*
 * Bitmap transformation that rounds corners with a fixed positive radius. Equality, hashCode and
 * the disk cache key all depend only on the radius, so instances with the same radius match for
 * caching. transform hands the drawing to ImageTransformation.roundCorners.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCornersTransformation extends SimpleBitmapTransformation {
  private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(CacheKey3.CHARSET);

  private final int radius;

  public RoundedCornersTransformation(int roundingRadius) {
    // A radius of zero or less leaves positive false, and Preconditions.check receives false
    // together with the error text.
    boolean positive;
    if (roundingRadius > 0) {
      positive = true;
    } else {
      positive = false;
    }

    Preconditions.check(positive, "roundingRadius must be greater than 0.");
    radius = roundingRadius;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof RoundedCornersTransformation) {
      if (radius == ((RoundedCornersTransformation) other).radius) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest digest) {
    digest.update(ID_BYTES);
    // The key is the ID bytes followed by the radius as four big-endian bytes; for example, radius
    // 16 adds 00 00 00 10.
    digest.update(ByteBuffer.allocate(4).putInt(radius).array());
  }

  @Override
  public int hashCode() {
    // A fixed seed is combined with the radius hash, so equal radii give equal hashes, as equals
    // requires.
    return ImageUtil.combineHash(-569625254, ImageUtil.hashOf(radius));
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
    // outWidth and outHeight are not used here; only the radius shapes the result.
    return ImageTransformation.roundCorners(pool, bitmap, radius);
  }
}
