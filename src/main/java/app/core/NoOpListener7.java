/*
 * Factory2 singleton whose private constructor leaves INSTANCE, built at class initialization, as
 * the way to obtain it.
 */
package app.core;

public final class NoOpListener7 implements Factory2
{
    public static final NoOpListener7 INSTANCE;
    
    private NoOpListener7() {
        super();
    }
    
    static {
        INSTANCE = new NoOpListener7();
    }
}
