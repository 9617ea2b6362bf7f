/*
 * Static facade over one TraceContextPropagator that is chosen once, when the class is
 * initialized. It uses the OpenTelemetry shim if that class loads through the propagator's class
 * loader, and TracingContextFactory otherwise. Each public method forwards to that single instance
 * to get the current context, read a span from a context, or attach a span to one.
 */
package app.core;

import io.opencensus.trace.Span;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Nullable;

public class ContextManager {

    private static final Logger LOGGER = Logger.getLogger(ContextManager.class.getName());

    /**
     * Resolved in the static initializer, so the choice holds for the life of the class loader and
     * later class-path changes have no effect.
     */
    private static final TraceContextPropagator CONTEXT_MANAGER = loadContextManager(
            TraceContextPropagator.class.getClassLoader());

    // Prefers the OpenTelemetry shim when it is on the class path, else falls back to the built-in one.
    private static TraceContextPropagator loadContextManager(@Nullable ClassLoader loader) {
        try {
            return ReflectionUtils.newInstance(
                    Class.forName(
                            "io.opentelemetry.opencensusshim.OpenTelemetryContextManager",
                            true,
                            loader),
                    TraceContextPropagator.class);
        } catch (ClassNotFoundException exception) {
            // Only ClassNotFoundException leads to the fallback; it is logged at FINE, so it stays
            // silent under default logging levels.
            LOGGER.log(
                    Level.FINE,
                    "Couldn't load full implementation for OpenTelemetry context manager, now loading original implementation.",
                    exception);
        }
        return new TracingContextFactory();
    }

    /**
     * Private constructor; only the static methods are meant to be used.
     */
    private ContextManager() { }

    public static Chainable current(){
        return CONTEXT_MANAGER.getCurrent();
    }

    public static Span getSpan(Chainable context){
        return CONTEXT_MANAGER.getSpan(context);
    }

    /**
     * A null span is passed to the propagator unchanged.
     */
    public static Chainable withSpan(Chainable context, @Nullable Span span){
        return CONTEXT_MANAGER.withSpan(context, span);
    }
}
