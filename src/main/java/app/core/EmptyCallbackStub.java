/*
 * Gives a NativeAdViewDelegateStub in which every override ignores its arguments. Registering,
 * naming, notifying and removing callbacks do nothing, and looking up a callback by name always
 * returns null. Callers can use it where a delegate is required but no callback handling should
 * happen.
 */
package app.core;

import android.os.RemoteException;

public final class EmptyCallbackStub extends NativeAdViewDelegateStub {
    @Override
    public final void clearCallbacks() throws RemoteException {
    }

    @Override
    public final ObjectWrapper getCallbackByName(String str) throws RemoteException {
        return null;
    }

    @Override
    public final void unregisterCallback(ObjectWrapper objectWrapper) {
    }

    @Override
    public final void registerCallback(ObjectWrapper objectWrapper) throws RemoteException {
    }

    @Override
    public final void setCallbackName(String str, ObjectWrapper objectWrapper) throws RemoteException {
    }

    @Override
    public final synchronized void addCallback(ObjectWrapper objectWrapper) {
    }

    @Override
    public final void setListener(MediaContentDelegate mediaContentDelegate) {
    }

    @Override
    public final void notifyCallback(ObjectWrapper objectWrapper, int i) {
    }

    @Override
    public final void removeCallback(ObjectWrapper objectWrapper) {
    }
}
