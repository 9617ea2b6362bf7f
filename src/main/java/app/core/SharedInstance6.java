package app.core;

/** Stateless {@link Factory2} shared through {@link #INSTANCE}. */
public final class SharedInstance6 implements Factory2 {
  public static final SharedInstance6 INSTANCE = new SharedInstance6();

  /**
   * A private constructor keeps INSTANCE the only instance.
   */
  private SharedInstance6() {}
}
