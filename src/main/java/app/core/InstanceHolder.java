/*
 * Holds one ProviderFactory8, created at class load and returned by every getInstance call.
 */
package app.core;

final class InstanceHolder {
  private static final ProviderFactory8 instance = new ProviderFactory8();

  static ProviderFactory8 getInstance() {
    return instance;
  }
}
