/*
 * Singleton extractor factory: the no-argument form returns a new one-element array holding a
 * fresh DefaultContentExtractor(0) on each call, and the URI form passes this factory, the URI and
 * the response headers to ExtractorsFactoryHelper.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class ExtractorsFactory5 implements ExtractorsFactory7 {

  /** The singleton instance. */
  public static final ExtractorsFactory5 INSTANCE = new ExtractorsFactory5();

  private ExtractorsFactory5() {}

  @Override
  public ContentExtractor[] createExtractors() {
    ExtractorsFactory7 factory = DefaultContentExtractor.FACTORY;
    return new ContentExtractor[]{new DefaultContentExtractor(0)};
  }

  @Override
  public ContentExtractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryHelper.getExtractors(this, uri, responseHeaders);
  }
}
