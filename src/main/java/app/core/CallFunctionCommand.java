package app.core;

import java.util.List;

/**
 * Command that calls a {@link ScriptObject} (function) stored as a variable in the scope.
 */
public final class CallFunctionCommand extends CommandBase {
  @Override
  public final ScriptValue callFunction(String name, Scope2 scope, List args) {
    // Null, empty and unknown names all fail as "Command not found".
    if (name == null || name.isEmpty() || !scope.hasVariable(name)) {
      throw new IllegalArgumentException(String.format("Command not found: %s", name));
    }

    ScriptValue possibleFunction = scope.getVariable(name);
    // A variable that exists but holds no ScriptObject, including null, fails here.
    if (!(possibleFunction instanceof ScriptObject)) {
      throw new IllegalArgumentException(String.format("Function %s is not defined", name));
    }

    return ((ScriptObject) possibleFunction).invoke(scope, args);
  }
}
