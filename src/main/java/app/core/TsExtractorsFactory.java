/*
 * Singleton extractor factory. With a URI and headers it defers to ExtractorsUtils, passing
 * itself; without arguments it returns extractors from a library factory method.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.List;
import java.util.Map;

public final class TsExtractorsFactory implements MediaEventListener {

  public static final TsExtractorsFactory INSTANCE = new TsExtractorsFactory();

  /**
   * Private, so INSTANCE is the only object.
   */
  private TsExtractorsFactory() {

  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    return ExtractorsUtils.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public final Extractor[] createExtractors() {
    return com.google.android.exoplayer2.extractor.ts.ua2.ª();
  }
}
