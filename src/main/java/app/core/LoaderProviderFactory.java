/*
 * Factory whose get builds a new ConfigValue from fixed numbers on each call; create delegates to
 * LoaderProviderFactoryHolder.
 */
package app.core;

public final class LoaderProviderFactory implements Factory {
  @Override
  public final Object get() {
    return new ConfigValue(15, 16, 1005);
  }

  public static LoaderProviderFactory create() {
    return LoaderProviderFactoryHolder.getInstance();
  }
}
