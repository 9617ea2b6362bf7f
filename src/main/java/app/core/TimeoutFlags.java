/*
 * Declares three long flags with millisecond defaults: 60000 for ad loading, 60000 for rendering,
 * and 30000 as the default wait for resolving futures.
 */
package app.core;

public final class TimeoutFlags {
    public static final Flag AD_LOADER_TIMEOUT_MS;
    public static final Flag RENDERING_TIMEOUT_MS;
    public static final Flag RESOLVE_FUTURE_TIMEOUT_MS;

    static {
        AD_LOADER_TIMEOUT_MS = Flag.defineLong("gads:ad_loader:timeout_ms", 60000L);
        RENDERING_TIMEOUT_MS = Flag.defineLong("gads:rendering:timeout_ms", 60000L);
        RESOLVE_FUTURE_TIMEOUT_MS = Flag.defineLong("gads:resolve_future:default_timeout_ms", 30000L);
    }
}
