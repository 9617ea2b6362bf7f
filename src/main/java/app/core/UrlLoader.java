package app.core;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

/**
 * Model loader for java.net.URL. Each URL is wrapped in a GlideUrl, and the work is delegated to a
 * GlideUrl-to-InputStream loader. The nested Factory gets that delegate from the registry, and
 * handles accepts every URL.
 */
public class UrlLoader implements ModelLoader<URL, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> glideUrlLoader) {
        this.glideUrlLoader = glideUrlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height,
                                               @NonNull Options2 options) {
        // The size, options and resulting load data all come straight from the delegate. This
        // loader only converts the model type.
        return glideUrlLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL url) {
        // Accepts every URL, so deciding what can be loaded is left to the delegate.
        return true;
    }


    public static class Factory implements ModelLoaderFactory<URL, InputStream> {
        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(Registry2 multiFactory) {
            // Asks the registry for the loader that turns GlideUrl into InputStream, and wraps it.
            return new UrlLoader(multiFactory.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
