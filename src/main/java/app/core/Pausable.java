/*
 * Lets an object be paused and later resumed through two calls.
 */
package app.core;

public interface Pausable {

  void pause();

  void resume();

}
