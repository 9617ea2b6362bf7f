/*
 * Binder interface for a remote ad service; every method may throw RemoteException when the
 * cross-process call fails.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
	AdManagerInterface getAdManager() throws RemoteException;

	AdInfoHolder getInfo() throws RemoteException;

	/**
	 * The context crosses the binder as an ObjectWrapper, not as a raw Context.
	 */
	void connect(ObjectWrapper context, AdEventListener listener) throws RemoteException;

	void setOptions(Listener2 options) throws RemoteException;

	void setEnabled(boolean enabled) throws RemoteException;

	void setCallback(AppOpenPresentationStub callback) throws RemoteException;
}
