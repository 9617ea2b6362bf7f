/*
 * Event handler that stores each value it receives under a fixed name in a fixed scope and hands
 * back that same scope.
 */
package app.core;

final class ArgumentBinder implements EventHandler {
    private final Scope2 scope;
    private final String name;

    @Override
    public final Scope2 handle(ScriptValue scriptValue) {
        this.scope.setVariable(name, scriptValue);
        return this.scope;
    }

    public ArgumentBinder(Scope2 scope, String name) {
        this.scope = scope;
        this.name = name;
    }
}
