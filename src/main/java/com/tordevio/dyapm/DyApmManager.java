/*
 * Process-wide singleton that installs Matrix monitoring from a DyApmConfig. init stores the
 * config and creates a sampling gate. Then, only when Matrix is enabled, it derives the allowed
 * and gated flags, wires trace, memory and looper plugins with thresholds from the config,
 * initialises Matrix and starts the plugins. Issues flow to DyApmTraceListener, which forwards
 * them to the given reporter. Fields are set only by init, so getConfig returns null and both
 * trace checks return false before it runs.
 */
package com.tordevio.dyapm;

import android.app.Application;

import com.tencent.matrix.lifecycle.owners.ProcessUILifecycleOwner;
import com.tencent.mrs.plugin.IDynamicConfig;

import com.tencent.matrix.Matrix;
import com.tencent.matrix.trace.LooperPlugin;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.trace.config.TraceConfig;

import app.core.ApmReporter;
import app.core.MemoryPlugin;
import app.core.SamplingGate;

public class DyApmManager {

    /**
     * Message Tag type
     */
    public static String TAG = "DyApm_TAG";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static DyApmManager instance;

    private SamplingGate samplingGate;

    private DyApmConfig config;

    /**
     * Decides the allowed flag passed to Matrix: true for the test strategy, debug mode or
     * isSampleAllowed, checked in that order; false without a config.
     */
    private boolean isTraceAllowed() {
        if (null == config) return false;

        // The test strategy bypasses sampling.
        if (config.getSampleStrategy() == DyApmConfig.SampleStrategy.TestStrategy) {
            return true;
        }

        // Debug mode always enables tracing.
        if (config.isDebugMode()) {
            return true;
        }
        if (config.isSampleAllowed()) {
            return true;
        }

        return false;
    }

    /**
     * Decides the gated flag. The test strategy or debug mode give true; otherwise samplingGate is
     * consulted only when isSampleGated is set, so it must already exist, which init ensures by
     * creating it first.
     */
    private boolean isGatedTraceAllowed() {
        if (null == config) return false;

        // The test strategy bypasses sampling.
        if (config.getSampleStrategy() == DyApmConfig.SampleStrategy.TestStrategy) {
            return true;
        }

        // Debug mode always enables tracing.
        if (config.isDebugMode()) {
            return true;
        }
        if (!config.isSampleGated()) {
            return false;
        }

        // Otherwise the sampling gate decides.
        if (samplingGate.isSampled()) {
            return true;
        }

        return false;
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each constructing one.
     */
    public static DyApmManager getInstance() {
        if (instance == null) {
            synchronized (DyApmManager.class) {
                if (instance == null) {
                    instance = new DyApmManager();
                }
            }
        }
        return instance;
    }

    private DyApmManager() {
    }

    /**
     * With the test strategy the caller's config is discarded and every value comes from
     * TestDyApmConfig, e.g. debug mode true, so both trace checks return true.
     */
    private void setConfig(DyApmConfig config) {
        if (config.getSampleStrategy() == DyApmConfig.SampleStrategy.TestStrategy) {
            this.config = new TestDyApmConfig();
        } else {
            this.config = config;
        }
    }

    public DyApmConfig getConfig() {
        return this.config;
    }

    /**
     * Reads every setting from this.config after setConfig, so under the test strategy the
     * argument's own values are ignored.
     */
    public void init(Application app, DyApmConfig config, ApmReporter reporter) {
        setConfig(config);

        samplingGate = new SamplingGate(app);

        Matrix.Builder builder = new Matrix.Builder(app);
        builder.setListener(new DyApmTraceListener(app, reporter));

        // When Matrix is disabled, no plugin is added and Matrix.init is never called.
        if (this.config == null || !this.config.isMatrixEnabled()) return;

        // Matrix config
        TraceConfig matrixConfig;

        matrixConfig = new TraceConfig.Builder().setDynamicConfig(new IDynamicConfig() {
            @Override
            public int get(String key, int fallback) {

                // Fps sampling time slice; non-positive values fall back to the default.
                if (IDynamicConfig.ExptEnum.clicfg_matrix_trace_fps_time_slice.name().equals(key)) {
                    int value = DyApmManager.this.config.getFpsTimeSlice();
                    if (!(value > 0)) {
                        value = fallback;
                    }
                    return value;
                }

                // Evil method threshold; non-positive values fall back to the default.
                if (IDynamicConfig.ExptEnum.clicfg_matrix_trace_evil_method_threshold.name().equals(key)) {
                    // Example: a threshold of 3000 replaces the default; 0 or -5 returns the
                    // default Matrix supplied.
                    int value = DyApmManager.this.config.getEvilMethodThreshold();
                    if (value > 0) {
                        fallback = value;
                    }
                    return fallback;
                }

                // Keys other than the two handled above get Matrix's own default.
                return fallback;
            }
        }).setGated(isGatedTraceAllowed())
                .setAllowed(isTraceAllowed())
                .setDebug(this.config.isDebugMode())
                .setDebugLogging(this.config.isDebugMode())
                .build();

        // add trace plugin
        TracePlugin tracePlugin = new TracePlugin(matrixConfig);
        builder.addPlugin(tracePlugin);

        // add memory plugin
        MemoryPlugin memoryPlugin = new MemoryPlugin(this.config.getMemoryCheckInterval());
        builder.addPlugin(memoryPlugin);

        // add looper plugin
        LooperPlugin looperPlugin = new LooperPlugin(this.config.getLooperThreshold());
        builder.addPlugin(looperPlugin);

        Matrix.init(builder.build());

        // The trace plugin always starts once Matrix is enabled; the other two depend on config
        // flags.
        tracePlugin.start();

        if (this.config.isFpsReportEnabled()) {
            memoryPlugin.start();
        }

        if (this.config.isLooperTraceEnabled()) {
            looperPlugin.start();
        }

    }

    /**
     * Marks the given scene as current on the process UI lifecycle owner; it does not depend on
     * init.
     */
    public void reportScene(String sceneID) {
        // Scene report
        ProcessUILifecycleOwner.INSTANCE.setCurrentScene(sceneID);
    }

}
