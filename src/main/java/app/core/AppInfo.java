/*
 * Immutable holder of two strings set at construction; the overriding getters return them
 * unchanged and, though they declare RemoteException, cannot throw it.
 */
package app.core;

import android.os.RemoteException;

public final class AppInfo extends AppInfoBase
{
    private final String firstValue;
    private final String secondValue;

    public AppInfo(final String firstValue, final String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
    
    @Override
    public final String getFirstValue() throws RemoteException {
        return this.firstValue;
    }
    
    @Override
    public final String getSecondValue() throws RemoteException {
        return this.secondValue;
    }
}
