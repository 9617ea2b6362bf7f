/*
 * Holds one string and, when sent, passes it unchanged to the sink's putString, which may throw
 * RemoteException.
 */
package app.core;

import android.os.RemoteException;

public final class StringRemoteCall implements BundleSender
{
    public final String value;

    public StringRemoteCall(String str) {
        this.value = str;
    }

    @Override
    public final void send(RemoteBundleSink remoteSink) throws RemoteException {
        remoteSink.putString(this.value);
    }
}
