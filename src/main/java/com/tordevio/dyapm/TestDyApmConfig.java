/*
 * Fixed configuration that turns every feature, debug mode and sampling flag on; DyApmManager
 * substitutes it whenever the test strategy is chosen.
 */
package com.tordevio.dyapm;

import java.util.HashSet;
import java.util.Set;

public class TestDyApmConfig extends DyApmConfig {
    @Override
    public boolean isMatrixEnabled() {
        return true;
    }

    @Override
    public int getLooperThreshold() {
        return 10 * 1000;
    }

    @Override
    public boolean isLooperTraceEnabled() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }

    @Override
    public boolean isSampleAllowed() {
        return true;
    }

    @Override
    public boolean isSampleGated() {
        return true;
    }

    @Override
    public boolean isFpsReportEnabled() {
        return true;
    }

    @Override
    public int getFpsTimeSlice() {
        // The time slice of 10000 and the evil-method threshold of 3000 are positive, so
        // DyApmManager passes them to Matrix instead of its defaults.
        return 10 * 1000;
    }

    @Override
    public int getMemoryCheckInterval() {
        return 10 * 1000;
    }

    @Override
    public int getEvilMethodThreshold() {
        return 3 * 1000;
    }

    @Override
    public Set<String> getFilterPackages() {
        // A new empty set is created on each call.
        return new HashSet<>();
    }

    @Override
    public SampleStrategy getSampleStrategy() {
        return SampleStrategy.TestStrategy;
    }
}
