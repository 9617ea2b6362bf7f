/*
 * Exposes an event logger to a script runtime as the function internal.eventLogger. Each call
 * resolves an event name, a numeric duration and an optional parameter map from its three
 * arguments and forwards them to the logger, returning NO_OP.
 */
package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventLoggerFunction extends ScriptObject {
    private final EventLogger logger;

    @Override
    public final ScriptValue callFunction(Scope2 runtime, List<ScriptValue> args) {
        ArgUtils.checkArgCount(className, 3, args);
        String event = runtime.resolve(args.get(0)).asString();
        long duration = (long) ArgUtils.toLong(runtime.resolve(args.get(1)).asNumber());
        ScriptValue paramsValue = runtime.resolve(args.get(2));
        // A third argument that is not a map becomes an empty map rather than an error.
        Map<String, ScriptValue> params = paramsValue instanceof ScriptMap
                ? ArgUtils.toMap((ScriptMap) paramsValue)
                : new HashMap<>();
        logger.log(event, duration, params);
        return ScriptValue.NO_OP;
    }

    public EventLoggerFunction(EventLogger logger) {
        super("internal.eventLogger");
        this.logger = logger;
    }
}
