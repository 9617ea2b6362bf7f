/*
 * Receives rewarded-callback events and passes each one to the listener held in the given
 * ResultEntry, cast to AdEventForwarder4. A failure message goes out as an app message with code
 * 0, and the error object goes to onAdRequestFailed.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class NativeCallbackForwarder extends RewardedCallbackStub {
    private final ResultEntry delegate;

    NativeCallbackForwarder(RewardedRtbLoader rewardedRtbLoader, ResultEntry resultEntry, LoaderState loaderState) {
        this.delegate = resultEntry;
    }

    @Override
    public final void onAdStarted() throws RemoteException {
        ((AdEventForwarder4) this.delegate.listener).onAdClosed();
    }

    @Override
    public final void onAdFailed(String str) throws RemoteException {
        ((AdEventForwarder4) this.delegate.listener).onAppMessage(0, str);
    }

    @Override
    public final void onAdReward(zze zze) throws RemoteException {
        ((AdEventForwarder4) this.delegate.listener).onAdRequestFailed(zze);
    }
}
