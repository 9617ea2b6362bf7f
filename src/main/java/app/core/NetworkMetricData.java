/*
 * Network request metric with success, completion and cache flags, plus session and app protos.
 */
package app.core;

import com.google.firebase.perf.v1.NetworkRequestMetric;

public interface NetworkMetricData extends ProtoCarrier {
    boolean isSuccessful();

    boolean isComplete();

    NetworkRequestMetric getNetworkRequestMetric();

    boolean isCached();

    com.google.firebase.perf.v1.uc1 getSessionInfo();

    com.google.firebase.perf.v1.ub5 getAppInfo();
}
