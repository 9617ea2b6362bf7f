/*
 * Singleton extractor factory whose private constructor leaves INSTANCE as the only instance.
 * createExtractors hands itself, the uri and the map to ExtractorsUtils.extractorsFor.
 * defaultExtractors returns Mp4Extractor.À().
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import java.util.Map;

public final class Mp4ExtractorsFactory implements ExtractorsFactory3 {
    public static final Mp4ExtractorsFactory INSTANCE = new Mp4ExtractorsFactory();

    private Mp4ExtractorsFactory() {
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsUtils.extractorsFor(this, uri, map);
    }

    @Override
    public final Extractor[] defaultExtractors() {
        return Mp4Extractor.À();
    }
}
