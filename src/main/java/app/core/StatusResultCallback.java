/*
 * Receives a Status through the callback stub and stores it as the result of the
 * StatusResultHolder supplied at construction.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class StatusResultCallback extends StatusCallbackStub {
    final StatusResultHolder pendingResult;

    StatusResultCallback(StatusResultHolder pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        pendingResult.setResult(status);
    }
}
