// Stand-in for Tencent Matrix's TraceConfig (matrix is not served; it records locally): the switches the
// trace plugin runs with and the app's tunable values.
package com.tencent.matrix.trace.config;

import com.tencent.mrs.plugin.IDynamicConfig;

public class TraceConfig {
    private IDynamicConfig dynamicConfig;
    private boolean gated;
    private boolean allowed;
    private boolean debug;
    private boolean debugLogging;

    /** The app's value for the key, or the fallback when no dynamic config is set. */
    public int get(IDynamicConfig.ExptEnum key, int fallback) {
        return dynamicConfig == null ? fallback : dynamicConfig.get(key.name(), fallback);
    }

    /** Evil-method tracing runs when the sampling gate let this device in. */
    public boolean isGated() { return gated; }
    /** Frame-rate tracing runs when the app allows it. */
    public boolean isAllowed() { return allowed; }

    public static class Builder {
        private final TraceConfig config = new TraceConfig();

        public Builder setDynamicConfig(IDynamicConfig dynamicConfig) { config.dynamicConfig = dynamicConfig; return this; }
        public Builder setGated(boolean gated) { config.gated = gated; return this; }
        public Builder setAllowed(boolean allowed) { config.allowed = allowed; return this; }
        public Builder setDebug(boolean debug) { config.debug = debug; return this; }
        public Builder setDebugLogging(boolean debugLogging) { config.debugLogging = debugLogging; return this; }

        public TraceConfig build() { return config; }
    }
}
