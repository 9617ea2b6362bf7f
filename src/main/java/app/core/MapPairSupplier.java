/*
 * Each get call builds two maps fresh by casting each provider to MapFieldBuilder, and wraps them
 * in a new MessageDispatcher with the first provider's map first.
 */
package app.core;

import java.util.Map;

public final class MapPairSupplier implements Supplier2 {
  private final Provider4 firstProvider;
  private final Provider4 secondProvider;

  public MapPairSupplier(Provider4 first,
                         Provider4 second) {
    this.firstProvider = first;
    this.secondProvider = second;
  }

  @Override
  public final MessageDispatcher get() {
    Map firstMap = ((MapFieldBuilder) this.firstProvider).build();
    Map secondMap = ((MapFieldBuilder) this.secondProvider).build();
    return new MessageDispatcher(firstMap, secondMap);
  }
}
