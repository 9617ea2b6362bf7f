/*
 * Holds one InstanceFactory, created when the class initializes, and returns it from get().
 */
package app.core;

final class CacheHolder {
  private static final InstanceFactory INSTANCE = new InstanceFactory();

  static InstanceFactory get() {
    return INSTANCE;
  }
}
