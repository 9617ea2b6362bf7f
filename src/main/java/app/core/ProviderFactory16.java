/*
 * Singleton ClockSource provider. getInstance returns one instance, created by the holder class
 * the first time it is used. get delegates to provideClockSource, which returns
 * ModuleSupplier.get() and fails through Preconditions2 when that is null.
 */
package app.core;

public final class ProviderFactory16 implements Provider5<ClockSource> {

    private static final class InstanceHolder {

        private static final ProviderFactory16 INSTANCE = new ProviderFactory16();
    }

    public static ProviderFactory16 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ClockSource provideClockSource() {
        return Preconditions2.checkNotNull(ModuleSupplier.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ClockSource get() {
        return provideClockSource();
    }
}
