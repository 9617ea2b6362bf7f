/*
 * Singleton factory returning a fresh one-element array holding a new MediaExtractor2 on each
 * call; the URI-and-headers overload delegates to ExtractorsFactoryHelper with this factory.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class SingleExtractorFactory implements ExtractorsFactory7 {
    public static final SingleExtractorFactory INSTANCE;

    @Override
    public final Extractor2[] createExtractors() {
        ExtractorsFactory7 factory = MediaExtractor2.FACTORY;
        return new Extractor2[]{new MediaExtractor2()};
    }

    private SingleExtractorFactory() {
    }

    static {
        // Static initialisation creates INSTANCE when the class loads; the private constructor
        // makes it the only instance.
        SingleExtractorFactory instance = new SingleExtractorFactory();
        INSTANCE = instance;
    }

    @Override
    public final Extractor2[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsFactoryHelper.createExtractors(this, uri, responseHeaders);
    }
}
