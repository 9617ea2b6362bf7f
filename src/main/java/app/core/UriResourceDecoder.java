/*
 * handles accepts only URIs whose scheme equals ContentResolver.SCHEME_ANDROID_RESOURCE. decode
 * passes the width, height and options straight to the DrawableLoader, then hands the resulting
 * Drawable to BitmapUtils together with the BitmapPool and the same target size.
 */
package app.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Decodes {@code android.resource} {@link android.net.Uri}s into bitmaps by loading them as
 * drawables first and converting the result.
 */
public class UriResourceDecoder implements ResourceDecoder<Uri, Bitmap> {
  private final DrawableLoader drawableLoader;
  private final BitmapPool bitmapPool;

  public UriResourceDecoder(DrawableLoader drawableLoader, BitmapPool bitmapPool) {
    this.drawableLoader = drawableLoader;
    this.bitmapPool = bitmapPool;
  }

  @Nullable
  @Override
  public Resource<Bitmap> decode(@NonNull Uri source, int width, int height, @NonNull Options2 options) {
    Resource<Drawable> drawableResource = drawableLoader.decode(source, width, height, options);
    if (drawableResource == null) {
      // A null from the drawable loader is passed on as null rather than as an empty resource.
      return null;
    }
    return BitmapUtils.toBitmapResource(bitmapPool, drawableResource.get(), width, height);
  }

  @Override
  public boolean handles(@NonNull Uri source, @NonNull Options2 options) {
    return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
  }
}
