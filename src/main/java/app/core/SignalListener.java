/*
 * Binder interface for a listener that is told when a signal is ready, started, paused or stopped,
 * and can be switched on or off.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignalListener extends IInterface {

    void onSignalReady() throws RemoteException;

    void onSignalPause() throws RemoteException;

    void onSignalStart() throws RemoteException;

    void onSignalStop() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;
}
