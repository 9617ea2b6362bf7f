/*
 * A pending result tied to a Google API client whose failure result is the failing Status itself,
 * so a failed call yields that Status.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

@KeepForSdk
public class PendingStatusResult extends BasePendingResult {
    @KeepForSdk
    public PendingStatusResult(@NonNull GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    @NonNull
    protected final StatusResult createFailedResult(@NonNull Status status) {
        return status;
    }
}
