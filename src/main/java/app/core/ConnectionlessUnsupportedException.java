/*
 * Defines an exception subtype that stores a fixed message saying connectionless clients cannot
 * call the method.
 */
package app.core;

public class ConnectionlessUnsupportedException extends com.google.android.gms.common.api.ua4
{
    private final String message;
    
    public ConnectionlessUnsupportedException(final String s) {
        this.message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }
}
