/*
 * Provides the reward ad type for the current request: format code 3 gives REWARDED_INTERSTITIAL
 * and any other code REWARD_BASED_VIDEO_AD.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbez;

public final class RewardTypeProvider implements Provider2 {

    private final Provider4 provider;

    public RewardTypeProvider(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        zzbez result;
        // The wrapped provider must be an AdRequestHolder, or the cast throws.
        if (((AdRequestHolder) provider).getAdConfig().formatInfo.formatCode == 3) {
            result = zzbez.REWARDED_INTERSTITIAL;
        } else {
            result = zzbez.REWARD_BASED_VIDEO_AD;
        }
        Checks2.checkNotNull(result);
        return result;
    }
}
