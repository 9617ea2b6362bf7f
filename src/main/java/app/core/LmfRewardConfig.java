package app.core;

import com.music.player.ads.config.AdConfig;

/**
 * The rewarded-ad config of the LMF unlocks (ads_lmf_download_reward_config,
 * ads_lmf_play_reward_config): a plain ad config (adType picks the rewarded or reward wrapper),
 * a class of its own because the config manager matches configs by exact class.
 */
public class LmfRewardConfig extends AdConfig {
}
