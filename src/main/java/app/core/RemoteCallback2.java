/*
 * Binder interface with two callbacks, one for a status string and one for a list of items, and
 * either may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteCallback2 extends IInterface {

  void onStatus(String status) throws RemoteException;

  void onItems(List exception) throws RemoteException;
}
