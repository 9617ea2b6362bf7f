/*
 * Singleton extractor factory. Each call creates one FlacExtractor built with 0; the URI-aware
 * variant delegates to ExtractorsFactoryHelper with this factory.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory3 implements ExtractorsFactory7 {

  public static final ExtractorFactory3 INSTANCE = new ExtractorFactory3();

  /**
   * The private constructor keeps INSTANCE the only instance.
   */
  private ExtractorFactory3() {}

  @Override
  public final Extractor2[] createExtractors() {
    ExtractorsFactory7 factory = FlacExtractor.FACTORY;
    return new Extractor2[] {new FlacExtractor(0)};
  }

    @Override
    public final Extractor2[] createExtractorsFor(Uri input, Map map) {
        return ExtractorsFactoryHelper.createExtractorsFor(this, input, map);
    }
}
