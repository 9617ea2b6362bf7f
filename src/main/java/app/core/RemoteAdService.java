/*
 * Binder interface for a remote ad object, covering wrapper and media access, lifecycle calls,
 * loading state, adapter lookup and string info by key. Every method declares RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteAdService extends IInterface {
   ObjectWrapper getWrapper() throws RemoteException;

   RemoteVideoController getVideoController() throws RemoteException;

   MediaContentDelegate getMediaContent() throws RemoteException;

   String getAdapterClassName() throws RemoteException;

   List getAdapterList() throws RemoteException;

   void destroy() throws RemoteException;

   void pause() throws RemoteException;

   void resume() throws RemoteException;

   boolean isLoading() throws RemoteException;

   boolean isReady() throws RemoteException;

   boolean canShow(ObjectWrapper wrapper) throws RemoteException;

   void setAdUnitId(String adUnitId) throws RemoteException;

   AdapterHolder getAdapter(String name) throws RemoteException;

   void attach(ObjectWrapper wrapper) throws RemoteException;

   String getAdInfo(String key) throws RemoteException;
}
