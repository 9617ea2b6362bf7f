/*
 * Wraps a Callable as a script function that ignores its arguments, runs the callable on each
 * invoke and converts the result to a script value.
 */
package app.core;

import java.util.List;
import java.util.concurrent.Callable;

public final class CallableFunction extends ScriptObject {

  private final Callable callable;
  public CallableFunction(String callableName, Callable callable) {
    super("internal.appMetadata");
    this.callable = callable;
  }

  @Override
  public ScriptValue invoke(Scope2 scope, List args) {
    try {
      var result = callable.call();
      return ValueConverter.toScriptValue(result);
    } catch (Exception e) {
      // Checked and unchecked exceptions from the callable are both rethrown wrapped in a
      // RuntimeException.
      throw new RuntimeException(e);
    }
  }
}
