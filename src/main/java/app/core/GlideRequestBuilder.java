/*
 * Extends Glide's RequestBuilder so that chained calls keep returning this subclass type. Each
 * method calls a parent method of the same or a similar name and casts the result back. The casts
 * hold as long as the parent returns this builder or a copy of the same runtime class. Most
 * methods are plain overrides; noTransition, transformMultiple, transformMultipleLegacy and
 * transitionOptions add new names over parent methods. @CheckResult marks every builder method, so
 * callers should use the returned builder rather than the receiver.
 */
package app.core;

import com.bumptech.glide.request.RequestListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
  /**
   * Package-private, so builders of this type are created only from code in app.core.
   */
  GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Adds a listener alongside any already set, whereas listener below replaces them.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> addListener(
      @Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
  }

  /**
   * Merges the given options into this builder's options.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> apply(
      @NonNull BaseRequestOptions<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @NonNull
  @CheckResult
  public GlideRequestBuilder<TranscodeType> noTransition() {
    // Not an override: exposes the parent's dontAnimate under the name noTransition.
    return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  /**
   * Returns a copy, so options changed on it leave this builder untouched; clone a base builder to
   * reuse it.
   */
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> clazz) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(clazz);
  }

  /**
   * Chooses which data and resources Glide writes to and reads from its disk cache.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> dontTransform() {
    return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
  }

  /**
   * Chooses how the source is scaled down to the requested size during decoding.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  /**
   * The drawable resource shown when the load fails.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
  }

  /**
   * Replaces any listeners set earlier, including ones from addListener, with this single one.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> listener(
      @Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequestBuilder<TranscodeType>) super.load(uri);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
  }

  /**
   * Catch-all for model types that have no overload of their own.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> load(@Nullable String model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  /**
   * The optional variants apply only to resource types the transform supports and skip the rest
   * instead of failing the load.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  /**
   * Loads at exactly this width and height in pixels instead of the target view's size.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
  }

  /**
   * Sets the request's priority relative to other pending loads.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  /**
   * Attaches a typed decode option; the value type Y must match the option's type.
   */
  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option,
      @NonNull Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
  }

  /**
   * Adds the key to the cache key, so a new key value makes earlier cached results miss.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> signature(@NonNull Key key) {
    return (GlideRequestBuilder<TranscodeType>) super.signature(key);
  }

  /**
   * Scales the target size; for example, 0.5 on a 200 by 100 target loads a 100 by 50 image.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * Bypasses only Glide's in-memory cache; disk caching is set separately through
   * diskCacheStrategy.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  /**
   * Applies a single bitmap transformation.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> transform(
      @NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  /**
   * Varargs wrapper over the parent's transform; not an override, so it adds a new public name.
   */
  @NonNull
  @CheckResult
  public GlideRequestBuilder<TranscodeType> transformMultiple(
      @NonNull Transformation<Bitmap>... transformations) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
  }

  /**
   * Deprecated wrapper over the parent's transforms; transformMultiple wraps transform instead.
   */
  @NonNull
  @Deprecated
  @CheckResult
  public GlideRequestBuilder<TranscodeType> transformMultipleLegacy(
      @NonNull Transformation<Bitmap>... transformations) {
    return (GlideRequestBuilder<TranscodeType>) super.transforms(transformations);
  }

  /**
   * New name over the parent's transition; sets how the loaded resource is shown when it arrives.
   */
  @NonNull
  @CheckResult
  public GlideRequestBuilder<TranscodeType> transitionOptions(
      @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isRequired) {
    return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(isRequired);
  }
}
