/*
 * Singleton extractor factory. URI-based lookups go to ExtractorsFactoryHelper with this instance,
 * and the default set is an empty array.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class MediaExtractorFactory implements ExtractorsFactory7 {
    public static final MediaExtractorFactory INSTANCE = new MediaExtractorFactory();

    private MediaExtractorFactory() {
    }

    @Override
    public final Extractor2[] getExtractors(Uri uri, Map map) {
        return ExtractorsFactoryHelper.getExtractors(this, uri, map);
    }

    @Override
    public final Extractor2[] createDefaultExtractors() {
        int i = ExtractorsFactoryHelper.FLAGS;
        return new Extractor2[0];
    }
}
