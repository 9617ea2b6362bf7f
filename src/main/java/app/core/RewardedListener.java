/*
 * Binder interface with a single no-argument event callback that may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RewardedListener extends IInterface {
    void onAdEvent() throws RemoteException;
}
