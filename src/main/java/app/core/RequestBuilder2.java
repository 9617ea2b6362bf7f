/*
 * Builds a BuiltComponent from a ContextHolder that must be set first; build passes the holder
 * with null as the second argument.
 */
package app.core;

public final class RequestBuilder2 {
    private ContextHolder contextHolder;

    public final BuiltComponent build() {
        if (contextHolder != null) {
            return new BuiltComponentImpl(contextHolder, null);
        }
        // Without a holder, build throws IllegalStateException whose message is ContextHolder's
        // canonical name followed by " must be set".
        throw new IllegalStateException(String.valueOf(ContextHolder.class.getCanonicalName()).concat(" must be set"));
    }

    RequestBuilder2(BuilderToken token) {
    }

    public final RequestBuilder2 setContextHolder(ContextHolder holder) {
        this.contextHolder = holder;
        return this;
    }
}
