/*
 * Provider that on every get builds a new TimedObject from the source and options its providers
 * currently supply, plus the timing held statically by TimingModule.
 */
package app.core;

public final class ObjectFactory3 implements Provider2
{
    private final DependencyProvider sourceProvider;
    private final DependencyProvider optionsProvider;
    private final DependencyProvider extraProvider;
    
    @Override
    public final Object get() {
        // Both casts throw ClassCastException if a provider supplies another type.
        final ObjectSource source = (ObjectSource)this.sourceProvider.get();
        final ObjectOptions options = (ObjectOptions)this.optionsProvider.get();
        // the timing comes from the module, not from extraProvider
        final Timing timing = TimingModule.timing;
        // A null timing fails here, before any object is built.
        Checks2.checkNotNull(timing);
        return new TimedObject(source, options, timing);
    }
    
    public ObjectFactory3(final DependencyProvider sourceProvider, final DependencyProvider optionsProvider, final DependencyProvider extraProvider) {
        super();
        this.sourceProvider = sourceProvider;
        this.optionsProvider = optionsProvider;
        this.extraProvider = extraProvider;
    }
}
