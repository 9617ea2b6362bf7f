/*
 * Collects one ConnectionResult per API key and completes a task once every key has reported. If
 * any result failed, the task fails with an AvailabilityException holding all results; otherwise
 * it succeeds with the map of messages.
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Map;
import java.util.Set;

public final class ConnectionResultCollector {
    private ArrayMap<ApiKey<?>, ConnectionResult> results = new ArrayMap<>();
    private ArrayMap<ApiKey<?>, String> details = new ArrayMap<>();
    private TaskWrapper<Map<ApiKey<?>, String>> task = new TaskWrapper<>();
    private int remaining;
    private boolean hasFailure;

    /**
     * Duplicate keys collapse into one map entry, so remaining counts distinct keys.
     */
    public ConnectionResultCollector(Iterable<ApiKey<?>> apiKeys) {
        for (ApiKey<?> apiKey : apiKeys) {
            this.results.put(apiKey, null);
        }
        this.remaining = this.results.keySet().size();
    }

    public final Set<ApiKey<?>> getApiKeys() {
        return this.results.keySet();
    }

    /**
     * Expects exactly one call per key, because remaining drops on every call. A single result
     * whose ô() is false fails the whole set.
     */
    public final void putResult(ApiKey<?> key, ConnectionResult result, @Nullable String message) {
        this.results.put(key, result);
        this.details.put(key, message);
        this.remaining--;
        if (!result.ô()) {
            hasFailure = true;
        }
        if (remaining == 0) {
            if (hasFailure) {
                AvailabilityException ae = new AvailabilityException(results);
                task.setException(ae);
            } else {
                task.setResult(details);
            }
        }
    }
}
