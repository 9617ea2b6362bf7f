/*
 * Implements the script function "log". It resolves its arguments in the calling scope and
 * forwards a level, a message and up to three substitution strings to the host's logger. Location
 * and stack recording are fixed per instance, and the function always returns the no-op value.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LogFunction extends ScriptObject {
    final boolean recordLocation;
    final boolean recordStack;

    public LogFunction(LoggerHolder host, boolean recordLocation, boolean recordStack) {
        super("log");
        this.host = host;
        this.recordLocation = recordLocation;
        this.recordStack = recordStack;
    }

    final LoggerHolder host;

    @Override
    public final ScriptValue callFunction(Scope2 scope, List arguments) {
        int logLevel;
        String msg;
        String message;
        ArgUtils.checkArity("log", 1, arguments);
        // With one argument, that argument is the message, logged at level 3.
        if (arguments.size() == 1) {
            msg = scope.resolve((ScriptValue) arguments.get(0)).asString();
            LoggerHolder.getLogger(host).log(3, msg, Collections.emptyList(), recordLocation, recordStack);
            return ScriptValue.NO_OP;
        }
        // Map the numeric level argument to the logger's level
        switch (ArgUtils.toInt(scope.resolve((ScriptValue) arguments.get(0)).asNumber())) {
            // Example: a first argument of 6 becomes logger level 2, while an unlisted value such
            // as 4 falls to the default level 3.
            case 2:
                logLevel = 4;
                break;
            default:
                logLevel = 3;
                break;
            case 3:
                logLevel = 1;
                break;
            case 5:
                logLevel = 5;
                break;
            case 6:
                logLevel = 2;
                break;
        }
        message = scope.resolve((ScriptValue) arguments.get(1)).asString();
        if (arguments.size() == 2) {
            LoggerHolder.getLogger(host).log(logLevel, message, Collections.emptyList(), recordLocation, recordStack);
            return ScriptValue.NO_OP;
        }
        List substitutions = new ArrayList();
        // Only arguments 2 to 4 become substitutions; for log(6, "m", "a", "b", "c", "d") the list
        // is a, b, c and "d" is dropped.
        for (int i = 2; i < Math.min(arguments.size(), 5); i++) {
            substitutions.add(scope.resolve((ScriptValue) arguments.get(i)).asString());
        }
        LoggerHolder.getLogger(host).log(logLevel, message, substitutions, recordLocation, recordStack);
        return ScriptValue.NO_OP;
    }
}
