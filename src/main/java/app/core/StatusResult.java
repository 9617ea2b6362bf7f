/*
 * Declares one method, getStatus, through which implementers return a non-null Status from the
 * Play services API.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface StatusResult {
    @NonNull
    Status getStatus();
}
