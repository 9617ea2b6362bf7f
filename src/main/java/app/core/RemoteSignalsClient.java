/*
 * Connects to a remote signals service on the app runtime's looper. Once connected, it requests
 * signals and streams the results to a ResultStreamHandler. The lock, the flag, the request and
 * the result future are inherited fields.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzedj;

public final class RemoteSignalsClient extends RemoteSignalsBase {

    RemoteSignalsClient(Context context) {
        Looper looper = AppRuntime.getInstance().getLooper();
        connectionClient = new ConnectionClient(context, looper, this, this);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (lock) {
            // Checking the flag under the lock means the request is made at most once, even if
            // onConnected fires again.
            if (connectRequested) return;
            connectRequested = true;
            try {
                connectionClient.getService().getSignals(request, new ResultStreamHandler(this));
            } catch (RemoteException | IllegalArgumentException e) {
                resultFuture.setException(new zzedj(1));
            } catch (Throwable e) {
                AppRuntime.getErrorLog().reportCaughtWithTag(e, "RemoteSignalsClientTask.onConnected");
                resultFuture.setException(new zzedj(1));
            }
        }
    }
}
