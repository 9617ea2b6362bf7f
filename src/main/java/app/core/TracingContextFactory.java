/*
 * Implements span propagation on gRPC Context: each Chainable is a ContextChainable wrapping a
 * Context, and newRoot starts from the current Context.
 */
package app.core;

import io.grpc.Context;
import io.opencensus.trace.Span;

import javax.annotation.Nullable;

public class TracingContextFactory implements TraceContextPropagator {
    protected TracingContextFactory() {
    }

    private static Context unwrap(Chainable chainable) {
        // Any Chainable not made by wrap causes a ClassCastException here.
        return ((ContextChainable) chainable).getContext();
    }

    private static Chainable wrap(Context context) {
        return new ContextChainable(context);
    }

    @Override
    public Span getSpan(Chainable context) {
        return SpanContexts.spanFromContext(unwrap(context));
    }

    @Override
    public Chainable newRoot() {
        return wrap(Context.current());
    }

    @Override
    public Chainable withSpan(Chainable context, @Nullable Span span) {
        // The result of SpanContexts.contextWithSpan is rewrapped; span may be null.
        return wrap(SpanContexts.contextWithSpan(unwrap(context), span));
    }
}
