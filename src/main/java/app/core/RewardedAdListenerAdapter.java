/*
 * Forwards rewarded-ad callbacks to two optional listeners set after construction. Lifecycle
 * events go to the LifecycleListener, and earned rewards go to the RewardListener wrapped in a
 * RewardItemWrapper. Each callback reads its listener field once into a local and returns quietly
 * when it is null, so the listeners can be set or cleared at any time.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;

public final class RewardedAdListenerAdapter extends RewardedAdCallbackStub {
    @Nullable
    private LifecycleListener adListener;
    private RewardListener rewardListener;

    @Override
    public final void onRewardedAdFailedToShow(int i) {
    }

    @Override
    public final void onRewardedAdStarted() {
        // Because of the local copy, the null check and the call use the same reference even if
        // setAdListener runs in between.
        LifecycleListener lifecycleListener = this.adListener;
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public final void onRewardedAdPaused() {
        LifecycleListener lifecycleListener = this.adListener;
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    @Override
    public final void onRewardedAdClosed() {
        LifecycleListener lifecycleListener = this.adListener;
        if (lifecycleListener != null) {
            lifecycleListener.onClose();
        }
    }

    @Override
    public final void onRewardedAdOpened() {
        LifecycleListener lifecycleListener = this.adListener;
        if (lifecycleListener != null) {
            // An opened ad is reported to the listener as onResume, not as a separate open event.
            lifecycleListener.onResume();
        }
    }

    @Override
    public final void onUserEarnedReward(VersionInfoService versionInfoService) {
        RewardListener listener = this.rewardListener;
        if (listener != null) {
            listener.onUserEarnedReward(new RewardItemWrapper(versionInfoService));
        }
    }

    @Override
    public final void onAdMetadataChanged(zze error) {
        LifecycleListener lifecycleListener = this.adListener;
        if (lifecycleListener != null) {
            // The argument is dereferenced here, so a null argument throws NullPointerException
            // whenever a listener is set.
            lifecycleListener.onAdMetadataChanged(error.æ());
        }
    }

    public final void setAdListener(@Nullable LifecycleListener lifecycleListener) {
        this.adListener = lifecycleListener;
    }

    public final void setRewardListener(RewardListener listener) {
        this.rewardListener = listener;
    }
}
