/*
 * Holds one InstanceImpl, created when the class loads and returned by every getInstance call.
 */
package app.core;

final class InstanceHolder4 {

  private static final InstanceImpl INSTANCE = new InstanceImpl();

  static InstanceImpl getInstance() {
    return INSTANCE;
  }

}
