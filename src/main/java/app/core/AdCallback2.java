/*
 * Remote-capable callback that receives either one ads data object or a bare event, and either
 * call may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallback2 extends IInterface {
    void onAdData(zze data) throws RemoteException;
    void onAdEvent() throws RemoteException;
}
