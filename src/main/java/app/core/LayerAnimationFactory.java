package app.core;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.ua2;

/**
 * Creates the content for a layer.
 */
public interface LayerAnimationFactory {
  /**
   * @param lottieDrawable The drawable the layer belongs to.
   * @param layer The layer object.
   * @return The content for the given layer, or null.
   */
  @Nullable Drawable2 create(LottieDrawable lottieDrawable, ua2 layer);
}
