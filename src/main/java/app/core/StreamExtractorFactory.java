/*
 * Singleton extractor factory that offers one StreamExtractor built with argument 0. The URI-aware
 * overload passes itself, the URI and the map to ExtractorsFactoryHelper.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class StreamExtractorFactory implements MediaExtractorFactory {

    public static final StreamExtractorFactory INSTANCE = new StreamExtractorFactory();

    private StreamExtractorFactory() {

    }

    @Override
    public final MediaExtractor[] createExtractors() {
        MediaExtractorFactory factory = StreamExtractor.FACTORY;
        // A new array and a new extractor are created on every call.
        return new MediaExtractor[]{new StreamExtractor(0)};
    }

    @Override
    public final MediaExtractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryHelper.createExtractors(this, uri, map);
    }
}
