/*
 * Callback with one method for string values and one for long values.
 */
package app.core;

public interface ValueCallback2 {
   void onString(String value);

   void onLong(long value);
}
