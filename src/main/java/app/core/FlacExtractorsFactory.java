/*
 * Shared factory that cannot be instantiated elsewhere. Its no-argument form returns the array
 * from FlacExtractor.ª(), and its URI-and-headers form hands itself to ExtractorsUtils.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.ext.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class FlacExtractorsFactory implements ExtractorsFactory3
{
    public static final FlacExtractorsFactory INSTANCE = new FlacExtractorsFactory();

    private FlacExtractorsFactory()
    {
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map headers)
    {
        // Passes this factory together with the URI and headers to ExtractorsUtils.
        return ExtractorsUtils.getExtractors(this, uri, headers);
    }

    @Override
    public final Extractor[] createExtractors()
    {
        return FlacExtractor.ª();
    }
}
