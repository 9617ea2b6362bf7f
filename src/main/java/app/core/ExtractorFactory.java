/*
 * A singleton extractor provider. The no-argument overload returns a primary extractor and a
 * secondary extractor, each built with argument zero. The URI-and-map overload defers to a shared
 * helper.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory implements ExtractorProvider {
    /**
     * The only instance, since the constructor is private.
     */
    public static final ExtractorFactory INSTANCE = new ExtractorFactory();

    private ExtractorFactory() {
    }

    @Override
    public final Extractor2[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryHelper.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor2[] createExtractors() {
        int i = com.google.android.gms.internal.ads.u2a5.ß;
        return new Extractor2[]{new PrimaryExtractor(0), new SecondaryExtractor(0)};
    }
}
