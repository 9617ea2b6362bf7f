/*
 * Writer of keyed Serializable values. write returns a writer, so calls can chain.
 */
package app.core;

import java.io.IOException;
import java.io.Serializable;

public interface SerializableWriter<V extends Serializable> {
  public SerializableWriter<V> write(String key, V value) throws IOException;
}
