/*
 * Implements Listener4 with an empty constructor and no members of its own.
 */
package app.core;

final class NoOpListener3 implements Listener4 {
   public NoOpListener3() {
   }
}
