/*
 * Supplier that, on each get, takes a ProxyTarget from provider and wraps it in a new TargetProxy.
 */
package app.core;

public final class ProxyFactory implements Supplier2 {
    private final Provider4 provider;

    public ProxyFactory(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        ProxyTarget target = (ProxyTarget) this.provider.get();
        return new TargetProxy(target);
    }
}
