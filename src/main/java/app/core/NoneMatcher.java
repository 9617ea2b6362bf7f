/*
 * Singleton character matcher whose matches returns false for every character.
 */
package app.core;

final class NoneMatcher extends BaseCharMatcher {
  static final NoneMatcher NONE = new NoneMatcher();

  private NoneMatcher() {
    super("CharMatcher.none()");
  }

  @Override
  public final boolean matches(char c) {
    return false;
  }
}
