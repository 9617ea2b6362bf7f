/*
 * Model loader that accepts only http and https URIs and serves each by turning it into a GlideUrl
 * and delegating to a GlideUrl loader. The nested factory builds that inner loader from the
 * registry for InputStream data.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    private static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<GlideUrl, Data> urlLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
                                        @NonNull Options options) {
        // Width, height and options pass through unchanged; only the model type changes, from Uri
        // to a GlideUrl built from the URI's string form.
        GlideUrl glideUrl = new GlideUrl(model.toString());
        return urlLoader.buildLoadData(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // Matching is exact and case-sensitive, so "HTTP" fails, and a URI with no scheme yields
        // null, which the set does not contain.
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * The default factory for {@link HttpUriLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public void teardown() {
            // Do nothing.
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(Registry2 multiFactory) {
            return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
