/*
 * Pending result whose failure path ignores the status and returns the result given at
 * construction. Whenever BasePendingResult needs a failed result, the same fixed instance comes
 * back.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class FixedPendingResult<R extends StatusResult> extends BasePendingResult<R> {
    private final R result;

    public FixedPendingResult(com.google.android.gms.common.api.ua4 client, R result) {
        super(client);
        this.result = result;
    }

    @Override
    protected final R createFailedResult(Status status) {
        return result;
    }
}
