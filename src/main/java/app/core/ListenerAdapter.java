/*
 * Delivers a reward to a remote rewarded-ad callback by wrapping the held reward's type and amount
 * in a new parcel object.
 */
package app.core;

import android.os.RemoteException;

public final class ListenerAdapter implements ParcelCallback2 {

    public final RewardInfo listener;

    public ListenerAdapter(RewardInfo rewardInfo) {
        this.listener = rewardInfo;
    }

    @Override
    public final void onResult(Object obj) throws RemoteException {
        // The argument must be a RewardedAdCallback, or the cast throws.
        RewardInfo reward = this.listener;
        ((RewardedAdCallback) obj).onUserEarnedReward(new RewardItemParcel(reward.getType(), reward.getAmount()));
    }
}
