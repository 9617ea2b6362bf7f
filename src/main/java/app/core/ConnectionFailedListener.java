/*
 * On a connection failure, reports a RuntimeException to callback while holding
 * StreamUtils.getLock(owner), so the report is serialised with other code on that lock; the
 * ConnectionResult itself is not passed on.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailedListener implements com.google.android.gms.common.internal.ua3.ua3_2 {
    final StreamUtils owner;
    final AdCallback callback;

    @Override
    public final void ŗ(@NonNull ConnectionResult result) {
        synchronized (StreamUtils.getLock(owner)) {
            callback.onFailure(new RuntimeException("Connection failed."));
        }
    }

    ConnectionFailedListener(StreamUtils owner, AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
