/*
 * Interface with a single no-argument release method and no other members.
 */
package app.core;

public interface Releasable3 {

  void release();
}
