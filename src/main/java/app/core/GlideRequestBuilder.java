package app.core;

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
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Each override only casts the parent's result, so chained calls keep the GlideRequestBuilder
 * type. Every cast assumes the parent hands back this builder or one of the same class.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
  /**
   * Package-private: only code in app.core can construct it.
   */
  GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> Ć(
      @Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequestBuilder<TranscodeType>) super.Ć(listener);
  }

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
    // Not an override: exposes the parent's ¤ under the name noTransition.
    return (GlideRequestBuilder<TranscodeType>) super.¤();
  }

  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> clone() {
    // The cast holds because clone keeps the runtime class of this builder.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> clazz) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(clazz);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> À(@NonNull CacheStrategy diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.À(diskCacheStrategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> Á() {
    return (GlideRequestBuilder<TranscodeType>) super.Á();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> Ä(@DrawableRes int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.Ä(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> ĕ(
      @Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.ĕ(requestListener);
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

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> ç() {
    return (GlideRequestBuilder<TranscodeType>) super.ç();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> è() {
    return (GlideRequestBuilder<TranscodeType>) super.è();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> ê() {
    return (GlideRequestBuilder<TranscodeType>) super.ê();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    // Passes width and height through unchanged; there is no range check here.
    return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> ï(@DrawableRes int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.ï(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> ò(@Nullable Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.ò(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequestBuilder<TranscodeType> ù(@NonNull LoadOption<Y> option,
      @NonNull Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.ù(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> ú(@NonNull CacheKey key) {
    return (GlideRequestBuilder<TranscodeType>) super.ú(key);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> û(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // The annotation limits sizeMultiplier to 0.0 to 1.0 for lint; nothing here checks it at run
    // time.
    return (GlideRequestBuilder<TranscodeType>) super.û(sizeMultiplier);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> ü(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.ü(skipMemoryCache);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> Ā(
      @NonNull ImageTransformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.Ā(transformation);
  }

  /**
   * Varargs wrapper over the parent's ă; not an override, so it adds a new public name.
   */
  @NonNull
  @CheckResult
  public GlideRequestBuilder<TranscodeType> transformMultiple(
      @NonNull ImageTransformation<Bitmap>... transformations) {
    return (GlideRequestBuilder<TranscodeType>) super.ă(transformations);
  }

  /**
   * Deprecated wrapper over the parent's Ą; transformMultiple wraps ă instead.
   */
  @NonNull
  @Deprecated
  @CheckResult
  public GlideRequestBuilder<TranscodeType> transformMultipleLegacy(
      @NonNull ImageTransformation<Bitmap>... transformations) {
    return (GlideRequestBuilder<TranscodeType>) super.Ą(transformations);
  }

  @NonNull
  @CheckResult
  public GlideRequestBuilder<TranscodeType> transitionOptions(
      @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    // The bound "? super TranscodeType" lets options written for a supertype apply to this
    // builder.
    return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> ą(boolean isRequired) {
    return (GlideRequestBuilder<TranscodeType>) super.ą(isRequired);
  }
}
