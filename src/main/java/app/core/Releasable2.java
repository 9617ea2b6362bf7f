/*
 * Closeable whose close throws no checked exception, so callers need not catch IOException.
 */
package app.core;

import java.io.Closeable;

public interface Releasable2 extends Closeable {
  
  @Override
  void close();

}
