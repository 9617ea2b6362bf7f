/*
 * Binder interface with two remote calls, one for a display name and one for a raw item list.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ItemListService extends IInterface {
  public String getDisplayName() throws RemoteException;

  public List getItems() throws RemoteException;
}
