/*
 * Stateless singleton extractor factory whose every call returns a new array: an Mp4Extractor2
 * followed by a TrackExtractor constructed with 0.
 */
package app.core;

public final class ExtractorsFactory6 implements ExtractorsFactory {
    public static final ExtractorsFactory6 INSTANCE = new ExtractorsFactory6();

    private ExtractorsFactory6() {
    }

    @Override
    public final Extractor[] createExtractors() {
        int i = com.google.android.gms.internal.ads.u299.à;
        return new Extractor[]{new Mp4Extractor2(), new TrackExtractor(0)};
    }
}
