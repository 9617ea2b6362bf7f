/*
 * Holds one Singleton, created when the class loads, and returns that same instance on every call.
 */
package app.core;

final class SingletonHolder6 {
   private static final Singleton instance = new Singleton();

   static Singleton getInstance() {
       return instance;
   }
}
