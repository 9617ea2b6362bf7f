/*
 * An ExtractorsFactory3 backed by an ExoPlayer configuration. The URI-aware overload delegates to
 * ExtractorsUtils with this factory, while the no-argument form builds extractors from the stored
 * config.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class ExtractorFactory2 implements ExtractorsFactory3 {
    public final com.google.android.exoplayer2.u10c config;

    public ExtractorFactory2(com.google.android.exoplayer2.u10c config) {
        this.config = config;
    }

    @Override // app.core.ExtractorsFactory3
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsUtils.createExtractors(this, uri, map);
    }

    @Override // app.core.ExtractorsFactory3
    public final Extractor[] getExtractors() {
        return com.google.android.exoplayer2.source.uc1.¥(this.config);
    }
}
