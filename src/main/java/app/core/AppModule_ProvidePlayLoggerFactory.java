package app.core;

import com.alvatix.exoplayer.AbsMediaPlayLogger;

/**
 * Static helper that calls AppModule.providePlayLogger and passes the result through
 * NullChecks.checkNotNull; it has no state and no get method.
 */
public final class AppModule_ProvidePlayLoggerFactory {
    public static AbsMediaPlayLogger providePlayLogger(AppModule module) {
        return NullChecks.checkNotNull(module.providePlayLogger(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
