/*
 * Transformer3 that casts each input to Exception, reports it to the ErrorSink and returns null;
 * any other input type throws ClassCastException.
 */
package app.core;

public final class ErrorConsumer implements Transformer3
{
    public final ErrorSink handler;
    
    @Override
    public final Object apply(final Object o) {
        this.handler.onError((Exception)o);
        return null;
    }
    
    public ErrorConsumer(final ErrorSink handler) {
        super();
        this.handler = handler;
    }
}
