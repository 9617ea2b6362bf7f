/*
 * Event handler that, for each value it receives, creates a child of its captured scope, binds the
 * value there under the fixed name and returns that child.
 */
package app.core;

final class EventForwarder implements EventHandler {
    private final Scope2 scope;
    private final String name;

    public EventForwarder(Scope2 scope2, String name) {
        this.scope = scope2;
        this.name = name;
    }

    @Override
    public final Scope2 apply(ScriptValue scriptValue) {
        Scope2 scope2 = this.scope.createChild();
        scope2.setVariable(this.name, scriptValue);
        return scope2;
    }
}
