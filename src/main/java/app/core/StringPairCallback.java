/*
 * Holds two strings and, when run, casts its target to RemoteStringListener and passes both to
 * notifyEvent; a RemoteException from that call propagates to the caller.
 */
package app.core;

import android.os.RemoteException;

public final class StringPairCallback implements ParcelCallback2 {
    public final String first;
    public final String second;

    public StringPairCallback(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResult(Object target) throws RemoteException {
        String first = this.first;
        String second = this.second;
        ((RemoteStringListener) target).notifyEvent(first, second);
    }
}
