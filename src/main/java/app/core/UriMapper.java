/*
 * Transformer that resolves each String input against a fixed base Uri through the static
 * UriResolver.resolve; non-String input throws ClassCastException.
 */
package app.core;

import android.net.Uri;

public final class UriMapper implements Transformer3 {
  public final UriResolver resolver;
  public final Uri uri;

  public UriMapper(UriResolver resolver, Uri uri) {
    this.resolver = resolver;
    this.uri = uri;
  }

  @Override
  public final Object apply(Object input) {
    return UriResolver.resolve(uri, (String) input);
  }
}
