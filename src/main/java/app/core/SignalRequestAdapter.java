/*
 * Implements BatteryProbe by submitting a task that wraps the stored extras, which may be null, in
 * a SignalBundleResult. It reports version 30.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class SignalRequestAdapter implements BatteryProbe {
    private final CallbackExecutorService executor;
    private final Bundle extras;

    public SignalRequestAdapter(CallbackExecutorService executorService, @Nullable Bundle
            extras) {
        this.executor = executorService;
        this.extras = extras;
    }

    @Override
    public final FutureResult probe() {
        // The result is built on the executor, not on the caller's thread. The lambda captures the
        // extras reference, not a copy.
        return this.executor.submitCallable(
                () -> new SignalBundleResult(this.extras));
    }

    @Override
    public final int getVersion() {
        return 30;
    }
}
