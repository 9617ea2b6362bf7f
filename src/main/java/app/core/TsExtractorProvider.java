/*
 * Single shared extractor factory reachable through INSTANCE, since its constructor is private;
 * createExtractors passes the URI and map to ExtractorsUtils together with this provider.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class TsExtractorProvider implements MediaEventListener {

    public static final TsExtractorProvider INSTANCE = new TsExtractorProvider();

    private TsExtractorProvider() {
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsUtils.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createDefaultExtractors() {
        return com.google.android.exoplayer2.extractor.ts.ucd.ª();
    }
}
