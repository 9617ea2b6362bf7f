/*
 * Forwards rewarded-ad callbacks from the remote side to the session's listener. Each method looks
 * up the listener and the ad from its owning RewardedAdSession through static accessors at the
 * moment of the call, so it uses whatever those return then. Opened, closed, shown, loaded and
 * reward events map one to one onto the listener. A failure-to-show code is passed through
 * unchanged.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class AdEventForwarder3 extends RewardedAdCallbackStub {
         /**
          * Session whose listener and ad every callback resolves; it is set once in the
          * constructor.
          */
         final RewardedAdSession owner;

         AdEventForwarder3(RewardedAdSession owner) {
            super();
            this.owner = owner;
         }

         @Override
         public final void onAdLoaded() throws RemoteException {
            RewardedAdSession.getListener(this.owner).onAdLoaded(RewardedAdSession.getAd(this.owner));
         }

         @Override
         public final void onAdShown() throws RemoteException {
            RewardedAdSession.getListener(this.owner).onAdShown(RewardedAdSession.getAd(this.owner));
         }

         @Override
         public final void onRewardedAdClosed() throws RemoteException {
            RewardedAdSession.getListener(this.owner).onAdClosed(RewardedAdSession.getAd(this.owner));
         }

         @Override
         public final void onRewardedAdOpened() throws RemoteException {
            RewardedAdSession.getListener(this.owner).onAdOpened(RewardedAdSession.getAd(this.owner));
         }

         @Override
         public final void onRewardedAdFailedToShow(int errorCode) throws RemoteException {
            RewardedAdSession.getListener(this.owner).onAdFailedToShow(RewardedAdSession.getAd(this.owner), errorCode);
         }

         @Override
         public final void onUserEarnedReward(RewardInfo reward) throws RemoteException {
            RewardedAdSession.getListener(this.owner).onUserEarnedReward(RewardedAdSession.getAd(this.owner), reward);
         }

         @Override
         public final void onAdMetadataChanged(zze error) throws RemoteException {
            RewardedAdSession.getListener(this.owner).onAdFailedToShow(RewardedAdSession.getAd(this.owner), error.É);
         }
      }
