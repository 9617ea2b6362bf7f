/*
 * Fetches the interstitial adapter from the remote service held by the given ResultEntry, cast to
 * AdRemoteService.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfek;

public final class RemoteCallAdapter implements RemoteCall {
    public final ResultEntry resultEntry;

    @Override
    public final RemoteVideoController call() throws zzfek {
        try {
            return ((AdRemoteService) resultEntry.remoteService).getInterstitialAdapter();
        } catch (RemoteException re) {
            // A RemoteException is wrapped, so callers only ever see zzfek.
            throw new zzfek(re);
        }
    }

    public RemoteCallAdapter(ResultEntry param) {
        this.resultEntry = param;
    }
}
