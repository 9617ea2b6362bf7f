/*
 * Sets the WebPlayerProvider on a BasePlayerManager target; any other target type fails the cast.
 */
package app.core;

public final class PlayerManagerInjector {

  public static void inject(Object target, WebPlayerProvider playerManager) {
    ((BasePlayerManager) target).playerManager = playerManager;
  }
}
