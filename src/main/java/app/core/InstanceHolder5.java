package app.core;

/** Holds the shared {@link DefaultInstance}. */
/* package */ final class InstanceHolder5 {
  /**
   * Created once, when the class is first initialized on the first getInstance call; JVM class
   * initialization runs only once.
   */
  private static final DefaultInstance INSTANCE =
      new DefaultInstance();
  static DefaultInstance getInstance() {
    return INSTANCE;
  }
}
