/*
 * Factory returning a new DefaultProvider on each get; create delegates to ProviderFactoryHolder.
 */
package app.core;

public final class ProviderFactory implements Factory {
  @Override
  public final Object get() {
    return new DefaultProvider();
  }

  public static ProviderFactory create() {
    return ProviderFactoryHolder.getInstance();
  }
}
