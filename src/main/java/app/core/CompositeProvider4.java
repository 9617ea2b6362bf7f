/*
 * Builds a new ExpiringSupplier on each get call from three inputs: the session of the first
 * provider, the SupplierDependency of the second, and a Long read from AdsFlagsConfig.INSTANCE.
 */
package app.core;

public final class CompositeProvider4
implements Provider2 {

    private final Provider4 sessionProvider;
    private final Provider4 valueProvider;

    public CompositeProvider4(Provider4 sessionProvider, Provider4 valueProvider) {
        this.sessionProvider = sessionProvider;
        this.valueProvider = valueProvider;
    }

    @Override
    public final Object get() {
        // The cast requires sessionProvider to be an AdSessionProvider, and any other Provider4
        // throws ClassCastException here.
        AdSession session =
                ((AdSessionProvider) sessionProvider).getSession();
        SupplierDependency dependency = (SupplierDependency) valueProvider.get();
        return new ExpiringSupplier(
                session, (Long) AdsFlagsConfig.INSTANCE.getValue(), dependency);
    }
}
