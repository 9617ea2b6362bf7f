/*
 * Base for turning one status result into a pending result of another type; the status mapping
 * returns its input unless overridden.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.Status;

public abstract class ResultTransformer<R extends StatusResult, S extends StatusResult> {


    @NonNull
    public Status transformStatus(@NonNull Status status) {
        return status;
    }

    /**
     * Runs on a worker thread and may return null.
     */
    @Nullable
    @WorkerThread
    public abstract PendingStatusResult<S> transform(@NonNull R r);
}
