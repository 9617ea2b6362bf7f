/*
 * Collects key-to-factory entries through chained add calls, then wraps the collected map in a
 * MapProvider. The token argument is ignored.
 */
package app.core;

public final class ChainBuilder extends AbstractMapBuilder {

  ChainBuilder(int size, BuilderToken token) {
    super(size);
  }

  public final ChainBuilder add(Object key, DependencyProvider factory) {
    super.put(key, factory);
    return this;
  }

  public final MapProvider build() {
    return new MapProvider(map, null);
  }
}
