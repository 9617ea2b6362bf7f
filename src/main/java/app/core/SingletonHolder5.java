/*
 * Holds a single Instance2, built when the class initializes, and returns it.
 */
package app.core;

final class SingletonHolder5
{
  private static final Instance2 instance = new Instance2();
  
  static Instance2 get()
  {
    return instance;
  }
}
