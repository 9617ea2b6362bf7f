/*
 * Declares starting a span from a Chainable context, fetching a context, and pairing a context
 * with an optional span.
 */
package app.core;

import io.opencensus.trace.Span;

import javax.annotation.Nullable;

public interface TraceContextPropagator {
    Span startSpan(Chainable context);

    Chainable getContext();

    Chainable withSpan(Chainable context, @Nullable Span span);
}
