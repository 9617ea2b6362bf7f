/*
 * Binder callback interface with two results, each carrying a Status: resolved dynamic link data
 * and a created short link. Calls may fail across the process boundary with RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.dynamiclinks.internal.zzo;

public interface DynamicLinkCallbacks extends IInterface {
    void onDynamicLinkDataResult(Status resultStatus, DynamicLinkData linkData) throws RemoteException;

    void onShortLinkResult(Status resultStatus, zzo shortDynamicLink) throws RemoteException;
}
