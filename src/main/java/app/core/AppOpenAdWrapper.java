/*
 * Exposes an app-open ad whose work is done by a remote service: reading response info and showing
 * the ad each become one call on that service, and a RemoteException is logged rather than thrown.
 */
package app.core;

import android.app.Activity;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdWrapper extends AppOpenAd {

    /**
     * One callback instance is reused by every show call on this wrapper.
     */
    private final AppOpenCallback callback = new AppOpenCallback();

    @NonNull

    private final String adUnitId;
    private final RemoteService remote;

    public AppOpenAdWrapper(RemoteService remote, String adUnitId) {
        this.remote = remote;
        this.adUnitId = adUnitId;
    }

    @Override
    @NonNull
    public final AdResponseInfo getResponseInfo() {
        // Stays null when the call throws or returns null, and fromResponse then receives null.
        ResponseInfoData facade = null;

        try {
            ResponseInfoData response = remote.getResponseInfo();
            if (response != null) {
                facade = response;
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }

        return AdResponseInfo.fromResponse(facade);
    }

    @Override
    public final void show(@NonNull Activity activity) {

        try {
            // The activity is wrapped in a binder so it can cross the process boundary together
            // with the callback.
            remote.connect(BinderWrapper.wrap(activity), callback);
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }
}
