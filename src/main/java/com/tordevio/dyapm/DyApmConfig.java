/*
 * Abstract settings that DyApmManager reads to decide whether Matrix starts, which plugins run,
 * their thresholds and how sampling gates tracing; subclasses such as TestDyApmConfig supply the
 * values.
 */
package com.tordevio.dyapm;

import java.util.Set;

public abstract class DyApmConfig {

    /**
     * TestStrategy makes DyApmManager swap in TestDyApmConfig and bypass sampling.
     */
    public enum SampleStrategy {
        DefaultStrategy,
        TestStrategy
    }

    public abstract boolean isMatrixEnabled();

    public abstract int getLooperThreshold();

    public abstract boolean isLooperTraceEnabled();

    public abstract boolean isDebugMode();

    public abstract boolean isSampleAllowed();

    public abstract boolean isSampleGated();

    public abstract boolean isFpsReportEnabled();

    public abstract int getFpsTimeSlice();

    public abstract int getMemoryCheckInterval();

    public abstract int getEvilMethodThreshold();

    public abstract Set<String> getFilterPackages();

    public abstract SampleStrategy getSampleStrategy();
}
