/*
 * Binder interface for an event handler that reports its version and logs named events with a
 * Bundle and a time.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EventHandler3 extends IInterface {
    int getVersion() throws RemoteException;

    void logEvent(String source, String event, Bundle bundle, long time) throws RemoteException;
}
