/*
 * Holds no state, and its private constructor leaves INSTANCE as the only instance created here.
 */
package app.core;

public final class SharedInstance4 implements Factory2 {
  public static final SharedInstance4 INSTANCE = new SharedInstance4();

  private SharedInstance4() {}
}
