/*
 * Holds one SharedState, created when the class is initialized and returned on every call.
 */
package app.core;

final class SingletonHolder13 {
  private static final SharedState INSTANCE = new SharedState();

  static SharedState getInstance() {
    return INSTANCE;
  }
}
