/*
 * Singleton extractors factory for Matroska content. The no-argument createExtractors returns the
 * array from MatroskaExtractor.ª. The overload taking a URI and a map delegates to
 * ExtractorsFactoryDefaults with this factory.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.util.Map;

public final class MatroskaExtractorFactory implements ExtractorsFactory3
{
    public static final MatroskaExtractorFactory INSTANCE;

    static {
        INSTANCE = new MatroskaExtractorFactory();
    }

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private MatroskaExtractorFactory() {
    }

    @Override
    public Extractor[] createExtractors(final Uri uri, final Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return MatroskaExtractor.ª();
    }
}
