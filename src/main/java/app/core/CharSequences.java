/*
 * Converts any non-null object to a CharSequence and returns it unchanged when it already is one.
 */
package app.core;

public final class CharSequences {
  static final CharSequence toCharSequence(Object obj, String name) {
    // Calling getClass forces a NullPointerException on null input before any conversion happens.
    obj.getClass();
    if (obj instanceof CharSequence) {
      return (CharSequence) obj;
    }
    return obj.toString();
  }
}
