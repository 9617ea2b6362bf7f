package com.music.player.ads.config

// The reward-ad config of the LMF unlocks (ads_lmf_*_reward_config), known here under this name.
typealias LMFRewardAdConfig = app.core.LmfRewardConfig
