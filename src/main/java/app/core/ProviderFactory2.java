/*
 * Supplier whose get returns a fresh ConstantsHolder3 on every call, built with no arguments.
 */
package app.core;

public final class ProviderFactory2 implements Supplier2 {
    private final ConfigHolder2 holder;

    public ProviderFactory2(ConfigHolder2 configHolder2) {
        this.holder = configHolder2;
    }

    @Override
    public final Object get() {
        return new ConstantsHolder3();
    }
}
