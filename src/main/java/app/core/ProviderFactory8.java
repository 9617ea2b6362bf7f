/*
 * Provider whose get builds a new StringPair2 on every call. create returns
 * ProviderFactory9.instance().
 */
package app.core;

public final class ProviderFactory8 implements Provider2 {
    public static ProviderFactory8 create() {
        return ProviderFactory9.instance();
    }

    @Override
    public final Object get() {
        return new StringPair2();
    }
}
