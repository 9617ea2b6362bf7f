/*
 * Collects a URI, start position, request headers and flags; build turns them into a DataSpec and
 * refuses to run until a URI is set.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

/** Defines a builder for {@link DataSpec} instances. */
public final class DataSpecBuilder {
  @Nullable private Uri uri;
  private final int httpMethod = 1;
  /**
   * Headers default to an empty map, so build passes a non-null map unless a caller sets null.
   */
  private Map httpRequestHeaders = Collections.emptyMap();

  private long position;

  private int flags;

  public final DataSpecBuilder setUri(Uri uri) {
    this.uri = uri;
    return this;
  }

  public final DataSpecBuilder setPosition(long position) {
    this.position = position;
    return this;
  }

  public final DataSpecBuilder setHttpRequestHeaders(Map httpRequestHeaders) {
    this.httpRequestHeaders = httpRequestHeaders;
    return this;
  }

  // The flags are set to the given value.
  public final DataSpecBuilder setFlags(int flags) {
    this.flags = flags;
    return this;
  }

  public final DataSpec build() {
    if (uri == null) {
      throw new IllegalStateException("The uri must be set.");
    }
    // Only uri, headers, position and flags come from the builder; every other DataSpec argument
    // is fixed here: 0L, 1, -1L and nulls.
    return new DataSpec(uri, 0L, 1, null, httpRequestHeaders, position, -1L, null, flags, null, null);
  }
}
