/*
 * A remote call that asks the measurement service's API to generate an event id and delivers the
 * result to a callback.
 */
package app.core;

import android.os.RemoteException;

final class EventIdCallback extends BaseCallback {
    final MeasurementService service;
    final EventCallback callback;

    EventIdCallback(MeasurementService service, EventCallback callback) {
        // Passes true to BaseCallback along with the service.
        super(service, true);
        this.service = service;
        this.callback = callback;
    }

    @Override // app.core.BaseCallback
    final void execute() throws RemoteException {
        // checkNotNull fails if the service has no API yet, instead of calling generateEventId on
        // null.
        Preconditions.checkNotNull(MeasurementService.getApi(this.service)).generateEventId(this.callback);
    }

    @Override // app.core.BaseCallback
    protected final void onFailure() {
        // On failure the callback still gets a result, but it is null, so callers must handle a
        // missing id.
        this.callback.onResult(null);
    }
}
