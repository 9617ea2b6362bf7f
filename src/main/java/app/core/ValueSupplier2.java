package app.core;

/**
 * A generic supplier that returns a typed value on each call.
 */
public interface ValueSupplier2<V> {

  /**
   * Returns the value being supplied to the consumer.
   */
  V getValue();
}
