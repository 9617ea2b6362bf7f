/*
 * Supplies one new Id3Extractor for each createExtractors call; the Uri-and-map overload hands
 * this factory to ExtractorsFactoryHelper.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

/** Creates {@link Id3Extractor} instances. */
public final class DefaultExtractorsFactory2 implements ExtractorsFactory7 {

  /**
   * The only instance, since the constructor is private.
   */
  public static final DefaultExtractorsFactory2 INSTANCE = new DefaultExtractorsFactory2();

    @Override
    public final Extractor2[] createExtractors() {
        ExtractorsFactory7 factory = Id3Extractor.FACTORY;
        // Builds a fresh extractor on every call, so callers never share extractor state.
        return new Extractor2[] {
                new Id3Extractor()
        };
    }

  @Override
  public final Extractor2[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryHelper.createExtractors(this, uri, map);
    }
    private DefaultExtractorsFactory2() {}
}
