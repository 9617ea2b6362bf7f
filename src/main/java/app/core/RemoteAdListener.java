/*
 * Binder-style interface for forwarding a named ad event, with a Bundle and a callback, through an
 * IInterface.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteAdListener extends IInterface {
    public void notifyAdEvent(String eventName, Bundle data, AdEventCallback callback) throws RemoteException;
}
