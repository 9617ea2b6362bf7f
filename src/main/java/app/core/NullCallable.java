/*
 * Shared Callable that always returns null; the private constructor leaves INSTANCE as the only
 * instance.
 */
package app.core;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable {
  public static final NullCallable INSTANCE = new NullCallable();

  @Override
  public final Object call() {
    return null;
  }

  private NullCallable() {}
}
