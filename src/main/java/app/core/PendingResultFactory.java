/*
 * Static helpers that wrap an already known result in a PendingResult that is completed before it
 * is returned, so callers never wait on it.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultFactory {
    @NonNull
    @KeepForSdk
    public static <R extends StatusResult> PendingResult<R> immediateResult(@NonNull R r, @NonNull com.google.android.gms.common.api.ua4 client) {
        Preconditions.checkNotNull(r, "Result must not be null");
        // immediateResult rejects a successful status, so it only wraps failures; immediateStatus
        // accepts any status.
        Preconditions.checkArgument(!r.getStatus().isSuccess(), "Status code must not be SUCCESS");
        // The pending result is tied to the given client and completed at once by setResult.
        BasePendingResult<R> pendingResult = new FixedPendingResult<>(client, r);
        pendingResult.setResult(r);
        return pendingResult;
    }

    @NonNull
    @KeepForSdk
    public static PendingResult<Status> immediateStatus(@NonNull Status status, @NonNull com.google.android.gms.common.api.ua4 client) {
        Preconditions.checkNotNull(status, "Result must not be null");
        BasePendingResult<Status> pendingResult = new PendingStatusResult(client);
        pendingResult.setResult(status);
        return pendingResult;
    }
}
