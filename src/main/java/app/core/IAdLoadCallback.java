/*
 * Binder interface with one callback that delivers a loaded RemoteAdService.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdLoadCallback extends IInterface {
    void onAdLoaded(RemoteAdService service) throws RemoteException;
}
