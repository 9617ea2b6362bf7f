/*
 * A single-method interface for objects that can be released.
 */
package app.core;

public interface Releasable {
  void release();
}
