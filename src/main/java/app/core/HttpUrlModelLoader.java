/*
 * Model loader that turns a GlideUrl into load data backed by a StreamFetcher, using a timeout
 * taken from the request options. Its factory builds every loader around one model cache, so equal
 * URLs resolve to a single cached GlideUrl instance.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * A simple model loader for loading {@link java.io.InputStream} data from URLs.
 */
public class HttpUrlModelLoader implements ModelLoader<GlideUrl, InputStream> {

  /**
   * Option created with a default of 2500, and buildLoadData reads it for each request to pass on
   * to the StreamFetcher.
   */
  public static final Option2<Integer> TIMEOUT =
      Option2.create("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
  @Nullable
  private final ModelCache<GlideUrl, GlideUrl> modelCache;

  public HttpUrlModelLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
      @NonNull Options2 options) {
    GlideUrl url = model;
    // When a cache is present, the first request for a URL stores it, and later equal requests
    // reuse the stored instance; width and height play no part, because keys always use 0 by 0.
    if (modelCache != null) {
      url = modelCache.get(model, 0, 0);
      if (url == null) {
        modelCache.put(model, 0, 0, model);
        url = model;
      }
    }
    int timeout = options.get(TIMEOUT);
    return new LoadData<>(url, new StreamFetcher(url, timeout));
  }

  @Override
  public boolean handles(@NonNull GlideUrl url) {
    return true;
  }

  /**
   * The default factory for {@link HttpUrlModelLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * One cache of size 500 per factory, shared by every loader this factory builds.
     */
    private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

    @Override
    @NonNull
    public ModelLoader<GlideUrl, InputStream> build(Registry2 registry) {
      return new HttpUrlModelLoader(modelCache);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
