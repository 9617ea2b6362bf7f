/*
 * Singleton extractor factory whose plain overload returns one new BitstreamExtractor. The
 * overload that takes a Uri and a map delegates to ExtractorsFactoryHelper, passing this factory.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class ExtractorsFactory2 implements ExtractorsFactory7 {
  public static final ExtractorsFactory2 INSTANCE = new ExtractorsFactory2();

  private ExtractorsFactory2() {}

  @Override
  public final Extractor2[] createExtractors() {
    ExtractorsFactory7 factory =  BitstreamExtractor.FACTORY;

    // A new array and a new extractor are built on each call, so callers never share extractor
    // state.
    return new Extractor2[] {
        new BitstreamExtractor()
    };
  }

  @Override
  public final Extractor2[] createExtractors(final Uri uri, final Map map) {
    return ExtractorsFactoryHelper.createExtractors(this, uri, map);
  }
}
