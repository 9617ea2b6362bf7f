/*
 * Provider that builds a new ReportHandler on each get. Its inputs are a static default entry, a
 * resolved report config, an entry from a supplier, and a fresh SessionBuilder.
 */
package app.core;

public final class ReportProvider implements Provider2 {
    private final DependencyProvider defaultEntryProvider;
    private final DependencyProvider reportConfigProvider;
    private final DependencyProvider reportEntryProvider;
    private final DependencyProvider sessionBuilderProvider;

    @Override
    public final Object get() {
        // The default entry is read from the static Defaults.value and passes through
        // Checks2.checkNotNull before use.
        DefaultEntry entry = Defaults.value;
        Checks2.checkNotNull(entry);
        ReportConfig config = (ReportConfig)this.reportConfigProvider.get();
        // reportEntryProvider is cast to EntrySupplier before its get is called. The provider
        // passed to the constructor must therefore be an EntrySupplier, or a ClassCastException
        // follows.
        ReportEntry reportEntry = ((EntrySupplier)this.reportEntryProvider).get();
        // A new SessionBuilder is created on every get, so handlers never share one.
        SessionBuilder builder = new SessionBuilder();
        return new ReportHandler(entry, config, reportEntry, builder);
    }

    public ReportProvider(DependencyProvider defaultEntryProvider, DependencyProvider reportConfigProvider, DependencyProvider reportEntryProvider, DependencyProvider sessionBuilderProvider) {
        super();
        this.defaultEntryProvider = defaultEntryProvider;
        this.reportConfigProvider = reportConfigProvider;
        this.reportEntryProvider = reportEntryProvider;
        this.sessionBuilderProvider = sessionBuilderProvider;
    }
}
