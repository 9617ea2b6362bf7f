/*
 * Dispatches a named function call on a script object and wraps map keys in a KeyIterator.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScriptObjects {
  public static ScriptValue invokeFunction(Scope3 target, ScriptValue name, Scope2 scope, List args) {
    // A variable on the target takes priority over the built-in, so a property named
    // hasOwnProperty shadows it; a variable that is not a ScriptObject throws.
    if (target.hasVariable(name.asString())) {
      ScriptValue scriptValue = target.get(name.asString());
      if (!(scriptValue instanceof ScriptObject)) {
        throw new IllegalArgumentException(String.format("%s is not a function", name.asString()));
      }
      return ((ScriptObject) scriptValue).call(scope, args);
    } else if ("hasOwnProperty".equals(name.asString())) {
      ArgUtils.checkArgCount("hasOwnProperty", 1, args);
      // The argument is resolved in the scope first. For args ["x"] on a target that has x, the
      // result is TRUE.
      if (target.hasVariable(scope.resolve((ScriptValue) args.get(0)).asString())) {
        return ScriptValue.TRUE;
      }
      return ScriptValue.FALSE;
    } else {
      throw new IllegalArgumentException(
          String.format("Object has no function %s", name.asString()));
    }
  }

  public static Iterator keyIterator(Map map) {
    Iterator it = map.keySet().iterator();
    return new KeyIterator(it);
  }
}
