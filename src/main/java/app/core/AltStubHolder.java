/*
 * Holds one InstanceSupplier, created when the class loads, and returns that same object from
 * every get call.
 */
package app.core;

final class AltStubHolder {

  private static final InstanceSupplier INSTANCE = new InstanceSupplier();

  static InstanceSupplier get() {
    return INSTANCE;
  }
}
