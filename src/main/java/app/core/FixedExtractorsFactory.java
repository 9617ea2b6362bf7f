/*
 * Singleton extractor factory; the private constructor makes INSTANCE the only instance. The
 * no-argument createExtractors returns a fresh array of three new extractors on each call, while
 * the Uri overload delegates to ExtractorsFactoryHelper with this factory.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public final class FixedExtractorsFactory implements ExtractorsFactory7 {
   public static final FixedExtractorsFactory INSTANCE = new FixedExtractorsFactory();

   private FixedExtractorsFactory() {
   }

   @Override
   public final Extractor2[] createExtractors(Uri uri, Map responseHeaders) {
      return ExtractorsFactoryHelper.createExtractors(this, uri, responseHeaders);
   }

   @Override
   public final Extractor2[] createExtractors() {
      int ignored = com.google.android.gms.internal.ads.u2a5.ß;
      return new Extractor2[]{new PrimaryExtractor(0), new SecondaryExtractor(0), new TertiaryExtractor(0, null)};
   }
}
