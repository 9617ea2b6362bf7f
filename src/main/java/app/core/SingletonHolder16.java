/*
 * Holds one SharedInstance, created when the class initializes, and returns that same object on
 * every call.
 */
package app.core;

final class SingletonHolder16 {
   private static final SharedInstance INSTANCE = new SharedInstance();

   static SharedInstance getInstance() {
      return INSTANCE;
   }
}
