/*
 * Creates one ProviderFactory when the class initializes and returns that same instance to every
 * caller.
 */
package app.core;

final class InstanceHolder6
{
    private static final ProviderFactory INSTANCE;
    
    static ProviderFactory getInstance() {
        return InstanceHolder6.INSTANCE;
    }
    
    static {
        INSTANCE = new ProviderFactory();
    }
}
