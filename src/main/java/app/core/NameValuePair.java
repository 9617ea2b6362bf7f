/*
 * Read-only name and value pair, both exposed as strings.
 */
package app.core;

public interface NameValuePair {
   String getName();

   String getValue();
}
