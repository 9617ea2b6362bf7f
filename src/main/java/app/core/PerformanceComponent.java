/*
 * Wires up the provider graph that produces FirebasePerformance from one Module. Builder.module
 * takes the module, and build checks it and passes it to the private constructor, which runs
 * initialize once. initialize makes seven factories from the module and then combines them into
 * the FirebasePerformance factory that both getters read.
 */
package app.core;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public final class PerformanceComponent implements PerformanceComponent2 {
    private Factory<ConfigSource> settingsProvider;
    private Factory<Supplier3<com.google.firebase.remoteconfig.ua4>> remoteProvider;
    private Factory<Instance> instanceProvider;
    private Factory<Supplier3<RemoteSource>> remoteSourceProvider;
    private Factory<RemoteConfigManager> remoteConfigManagerProvider;
    private Factory<com.google.firebase.perf.config.ua2> configProvider;
    private Factory<SessionManager> sessionManagerProvider;
    private Factory<FirebasePerformance> firebasePerformanceProvider;

    /**
     * The seven factories are created first because the last statement passes all of them, in this
     * order, to com.google.firebase.perf.ua2.¢. Reordering those arguments changes which parameter
     * each factory fills.
     */
    private void initialize(Module module) {
        settingsProvider = NonNullProvider.provide(module);
        remoteProvider = SettingsFactory.provide(module);
        instanceProvider = ProviderFactory3.provide(module);
        remoteSourceProvider = RemoteSourceFactory.provide(module);
        remoteConfigManagerProvider = RemoteConfigManagerFactory.provide(module);
        configProvider = ConfigFactory.provide(module);
        sessionManagerProvider = SessionSettings.provide(module);
        firebasePerformanceProvider = PerfFactory.provide(com.google.firebase.perf.ua2.¢(
                settingsProvider, remoteProvider, instanceProvider, remoteSourceProvider,
                remoteConfigManagerProvider, configProvider, sessionManagerProvider));
    }

    private PerformanceComponent(Module module) {
        initialize(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Module module;

        private Builder() {
        }

        public Builder module(Module module) {
            // Rejects a null module at once through Preconditions22.checkNotNull, before build is
            // reached.
            this.module = Preconditions22.checkNotNull(module);
            return this;
        }

        public PerformanceComponent2 build() {
            // Checks that module was supplied before constructing; building without calling module
            // first goes through this check.
            Preconditions22.checkBuilderRequirement(module, Module.class);
            return new PerformanceComponent(module);
        }
    }

    @Override
    public FirebasePerformance getFirebasePerformance() {
        return firebasePerformanceProvider.get();
    }

    public FirebasePerformance firebasePerformance() {
        return firebasePerformanceProvider.get();
    }
}
