/*
 * Holds one eagerly created Singleton and returns it from getInstance.
 */
package app.core;

final class SingletonHolder9 {
  private static final Singleton INSTANCE = new Singleton();

  static Singleton getInstance() {
    return INSTANCE;
  }
}
