/*
 * Singleton extractor factory. Its no-argument form returns a one-element array holding a new
 * AudioExtractor with flags 0. Its URI form delegates to ExtractorsFactoryHelper with this
 * factory.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactoryImpl implements ExtractorFactory {
    @Override
    public final Extractor2[] createExtractors() {
        ExtractorFactory factory = AudioExtractor.FACTORY;
        return new Extractor2[]{new AudioExtractor(0)};
    }

    @Override
    public final Extractor2[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryHelper.createExtractors(this, uri, map);
    }

    private ExtractorFactoryImpl() {
    }

    public static final ExtractorFactoryImpl INSTANCE = new ExtractorFactoryImpl();
}
