/*
 * A future transform that attaches a fixed payload, under a fixed session id, to the incoming
 * session, then returns that same session wrapped by u411.Á.
 */
package app.core;

public final class ContentSessionAdapter implements FutureTransform {

    public final String sessionId;
    public final Payload payload;

    @Override // app.core.FutureTransform
    public final ListenableFuture apply(Object input) {
        // The input must be a Session2; any other type throws ClassCastException.
        Session2 session = (Session2) input;
        session.attachPayload(sessionId, payload);
        return com.google.android.gms.internal.ads.u411.Á(session);
    }

    public ContentSessionAdapter(String sessionId, Payload payload) {
        this.sessionId = sessionId;
        this.payload = payload;
    }
}
