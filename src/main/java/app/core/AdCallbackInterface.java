/*
 * Binder callback contract that delivers either a zzaz request result or a ParcelFileDescriptor
 * carrying data, and either call may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzaz;

public interface AdCallbackInterface extends IInterface {
   void onRequestResult(zzaz result) throws RemoteException;

   void onDataReceived(ParcelFileDescriptor descriptor) throws RemoteException;
}
