/*
 * Loads http and https Uris as InputStreams by rewrapping each Uri's string as a GlideUrl and
 * handing it to the GlideUrl loader that the factory takes from the registry.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader2 implements ModelLoader<Uri, InputStream> {

  /**
   * Matching is exact and case-sensitive, so a scheme such as "HTTP", or a null scheme, is not
   * handled.
   */
  private static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  private final ModelLoader<GlideUrl, InputStream> glideLoader;

  /**
   * The default factory for {@link HttpUriLoader2}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    @Override
    @NonNull
    public ModelLoader<Uri, InputStream> build(Registry2 registry) {
      return new HttpUriLoader2(registry.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public HttpUriLoader2(ModelLoader<GlideUrl, InputStream> glideLoader) {
    this.glideLoader = glideLoader;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    // The GlideUrl is built from the full Uri string; width, height and options pass through
    // unchanged.
    GlideUrl url = new GlideUrl(uri.toString());
    return glideLoader.buildLoadData(url, width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return SCHEMES.contains(uri.getScheme());
  }

}
