/*
 * Script object named internal.platform that lists a getVersion method; invoking the object itself
 * ignores its arguments and returns ScriptValue.NO_OP.
 */
package app.core;

import java.util.List;

public final class PlatformFunction extends ScriptObject {
    public PlatformFunction() {
        super("internal.platform");
        this.properties.put("getVersion", new ScriptMethod(this, "getVersion"));
    }

    @Override
    public final ScriptValue invoke(Scope2 scope, List list) {
        return ScriptValue.NO_OP;
    }
}
