/*
 * Holds one eagerly created KeyFactory2, returned by every getInstance call.
 */
package app.core;

final class SingletonHolder14 {
  private static final KeyFactory2 INSTANCE = new KeyFactory2();
  
  static KeyFactory2 getInstance() {
    return INSTANCE;
  }
}
