/*
 * Script function value that holds argument names, body statements and the scope it was created
 * in. callFunction opens a child of that creation scope, not of the caller's scope, and binds
 * arguments evaluated in the caller's scope. It then runs the body in order and returns the value
 * of the first ReturnValue, or NO_OP when the body ends without one.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class CustomFunction extends ScriptObject {

    protected final List argNames;
    protected final List bodyStatements;
    protected Scope2 scope;

    @Override
    public final ScriptValue negate() {
        // The copy gets its own argument and body lists but shares the captured scope.
        return new CustomFunction(this);
    }

    private CustomFunction(CustomFunction function) {
        super(function.name);

        argNames = new ArrayList<>(function.argNames.size());
        argNames.addAll(function.argNames);

        bodyStatements = new ArrayList<>(function.bodyStatements.size());
        bodyStatements.addAll(function.bodyStatements);

        scope = function.scope;
    }

    @Override
    public final ScriptValue callFunction(Scope2 callScope, List values) {

        // Create a child scope for the function.
        Scope2 childScope = scope.createChildScope();

        // Bind the arguments; missing ones get the empty value.
        for (int i = 0; i < argNames.size(); i++) {
            // Values beyond the named arguments are ignored. With names a and b and a single value
            // x, a gets x evaluated in callScope and b gets NO_OP.
            if (i < values.size()) {
                childScope.setVariable((String) argNames.get(i), callScope.evaluate((ScriptValue) values.get(i)));
            } else {
                childScope.setVariable((String) argNames.get(i), ScriptValue.NO_OP);
            }
        }

        // Any return statement should stop evaluation.
        for (ScriptValue statement : (List<ScriptValue>) bodyStatements) {
            ScriptValue result = childScope.evaluate(statement);

            // An undefined result is evaluated once more.
            if (result instanceof Undefined) {
                result = childScope.evaluate(statement);
            }

            if (result instanceof ReturnValue) {
                return ((ReturnValue) result).getValue();
            }
        }

        return ScriptValue.NO_OP;
    }

    public CustomFunction(String ownerId, List args, List variableContext,
                          Scope2 parentScope) {
        super(ownerId);
        this.argNames = new ArrayList();
        this.scope = parentScope;

        if (!args.isEmpty()) {
            for (ScriptValue val : (List<ScriptValue>) args) {
                // Each argument's asString result becomes a parameter name.
                argNames.add(val.asString());
            }
        }

        bodyStatements = new ArrayList<>(variableContext);
    }
}
