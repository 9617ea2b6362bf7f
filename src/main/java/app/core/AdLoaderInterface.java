/*
 * Binder-facing contract for an ad loader: a caller loads ads with a request and a maximum count,
 * checks readiness, then shows an ad, and can query the creative id and mediation adapter name.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzl;

public interface AdLoaderInterface extends IInterface {
    /** @noinspection NullableProblems */
    @Nullable
    String getCreativeId() throws RemoteException;
    /** @noinspection NullableProblems */
    @Nullable
    String getMediationAdapterClassName() throws RemoteException;
    /**
     * Every method declares RemoteException because calls may cross a process boundary.
     */
    boolean isReady() throws RemoteException;
    void loadAd(zzl adRequest, int maxAdCount) throws RemoteException;
    void showAd(zzl adRequest) throws RemoteException;
}
