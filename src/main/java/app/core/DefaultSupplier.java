/*
 * Builds a new ConfigValue from three fixed integers on each get call; create delegates to
 * SupplierFactory.getInstance().
 */
package app.core;

public final class DefaultSupplier implements Supplier2 {
  public static DefaultSupplier create() {
    return SupplierFactory.getInstance();
  }

  @Override
  public final Object get() {
    int connectTimeoutSeconds = 11;
    int readTimeoutSeconds = 12;
    int writeTimeoutSeconds = 1007;
    return new ConfigValue(
            connectTimeoutSeconds,
            readTimeoutSeconds,
            writeTimeoutSeconds);
  }
}
