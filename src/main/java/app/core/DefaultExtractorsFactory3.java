/*
 * Each call returns a new one-element array holding a FlagExtractor built with 0.
 */
package app.core;

final class DefaultExtractorsFactory3 implements ExtractorsProvider {
    @Override
    public final Extractor3[] createExtractors() {
        return new Extractor3[]{new FlagExtractor(0)};
    }
}
