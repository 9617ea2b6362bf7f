/*
 * Common interface for values in a scripting layer: each value converts itself to a number,
 * boolean or string, negates itself, iterates and answers named function calls. The constants
 * provide shared singletons, including marker values for continue, break and return.
 */
package app.core;

import java.util.Iterator;
import java.util.List;

public interface ScriptValue {

    Double asNumber();

    ScriptValue negate();

    Boolean asBoolean();

    String asString();

    /**
     * The scope and argument list are passed on to the value, which resolves the named function
     * itself.
     */
    ScriptValue callFunction(String name, Scope2 scope, List arguments);

    Iterator iterator();


    ScriptValue NO_OP = new NoOpScriptValue();
    ScriptValue DEFAULT_VALUE = new DefaultScriptValue();
    ScriptValue CONTINUE = new ReturnValue("continue");
    ScriptValue BREAK = new ReturnValue("break");
    ScriptValue RETURN = new ReturnValue("return");
    ScriptValue TRUE = new BooleanScriptValue(Boolean.TRUE);
    ScriptValue FALSE = new BooleanScriptValue(Boolean.FALSE);
    ScriptValue EMPTY_STRING = new StringScriptValue("");
}
