/*
 * Keeps a single EmptyListSupplier, built when the class loads, and hands that same object out.
 */
package app.core;

final class StubHolder2 {

  private static final EmptyListSupplier INSTANCE = new EmptyListSupplier();

  static EmptyListSupplier get() {
    return INSTANCE;
  }
}
