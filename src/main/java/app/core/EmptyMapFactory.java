/*
 * Returns the shared immutable empty map whatever connection is passed in.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapFactory {
  public static Map create(com.google.android.exoplayer2.upstream.ua2 connection) {
    return Collections.emptyMap();
  }
}
