/*
 * Factory that supplies a config object from a Module. get, create and provideConfig all route
 * through provideConfig, which calls module.provide() on each call and passes the result to
 * Preconditions22.checkNotNull with a message saying a non-nullable provider may not return null.
 */
package app.core;

public final class ConfigFactory implements Factory<com.google.firebase.perf.config.ua2> {
    private final Module module;

    public ConfigFactory(Module module2) {
        this.module = module2;
    }

    public static ConfigFactory create(Module module2) {
        return new ConfigFactory(module2);
    }

    public static com.google.firebase.perf.config.ua2 provideConfig(Module module2) {
        return (com.google.firebase.perf.config.ua2) Preconditions22.checkNotNull(module2.provide(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.perf.config.ua2 get() {
        return provideConfig(this.module);
    }
}
