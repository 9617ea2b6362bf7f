/*
 * Remote operation that sends the stored TelemetryData through the client's TelemetryService and
 * then completes the task with a null result.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryRemoteCall implements RemoteOperation {
	public final TelemetryData telemetryData;

	public TelemetryRemoteCall(TelemetryData telemetryData) {
		this.telemetryData = telemetryData;
	}

	@Override
	public final void run(Object client, Object task) throws RemoteException {
        TelemetryData data = telemetryData;
        TelemetryServiceClient c = (TelemetryServiceClient) client;
        TaskWrapper w = (TaskWrapper) task;
        int version = TelemetryClient.VERSION;
        ((TelemetryService) c.getService()).sendData(data);
        // This runs only after a successful send; a RemoteException from sendData propagates, and
        // the result is never set.
        w.setResult((Void) null);
    }
}
