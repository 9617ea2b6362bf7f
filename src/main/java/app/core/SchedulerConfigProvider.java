/*
 * Provides a SchedulerConfig built by SchedulerConfigModule from a DataSource3, asking the factory
 * and the module afresh on each get call.
 */
package app.core;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SchedulerConfigProvider implements Provider5<SchedulerConfig> {
    private final Factory<DataSource3> provider;

    public SchedulerConfigProvider(Factory<DataSource3> provider) {
        this.provider = provider;
    }

    @Override
    public SchedulerConfig get() {
        return config(provider.get());
    }

    public static SchedulerConfigProvider create(Factory<DataSource3> provider) {
        return new SchedulerConfigProvider(provider);
    }

    public static SchedulerConfig config(DataSource3 clock) {
        // A null config from the module is rejected by the precondition check rather than
        // returned.
        return Preconditions2.checkNotNull(SchedulerConfigModule.config(clock), "Cannot return null from a non-@Nullable @Provides method");
    }
}
