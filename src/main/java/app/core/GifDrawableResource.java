/*
 * Wraps a GifDrawable as a drawable resource, reporting its class and size and preparing or
 * stopping it for use.
 */
package app.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource
  extends DrawableResource2<GifDrawable>
{
  public GifDrawableResource(GifDrawable gifDrawable)
  {
    super(gifDrawable);
  }
  
  @Override
  @NonNull
  public Class<GifDrawable> getResourceClass()
  {
    return GifDrawable.class;
  }
  
  @Override
  public int getSize()
  {
    return drawable.Á();
  }
  
  @Override
  public void initialize()
  {
    drawable.ª().prepareToDraw();
  }
  
  @Override
  public void recycle()
  {
    // Stops the animation first, so the drawable is no longer running when Ã is called.
    drawable.stop();
    drawable.Ã();
  }
}
