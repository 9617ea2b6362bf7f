// Stand-in for Tencent Matrix's IDynamicConfig (matrix is not served): the app answers the tracer's
// tunable values by key, or gives back the fallback.
package com.tencent.mrs.plugin;

public interface IDynamicConfig {
    enum ExptEnum { clicfg_matrix_trace_fps_time_slice, clicfg_matrix_trace_evil_method_threshold }

    int get(String key, int fallback);
}
