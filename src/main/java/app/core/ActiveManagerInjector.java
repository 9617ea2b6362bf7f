/*
 * Injects an HttpClientHolder into ActiveManager by writing its okHttpClientProvide field
 * directly.
 */
package app.core;

import com.music.v4.manager.active.config.ActiveManager;

public final class ActiveManagerInjector {

  public static void inject(ActiveManager target, HttpClientHolder holder) {
    target.okHttpClientProvide = holder;
  }
}
