/*
 * Script object named "silent"; calling it ignores scope and arguments and returns itself.
 */
package app.core;

import java.util.List;

final class SilentFunction extends ScriptObject {

    SilentFunction(LoggerHolder loggerHolder, String token) {
        super("silent");
    }

    @Override
    public final ScriptValue callFunction(Scope2 scope, List paramList) {
        return this;
    }
}
