/*
 * Single-method contract for building an Exception from a Status; both the argument and the result
 * are marked non-null.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public interface StatusExceptionFactory {
    @NonNull
    @KeepForSdk
    Exception create(@NonNull Status status);
}
