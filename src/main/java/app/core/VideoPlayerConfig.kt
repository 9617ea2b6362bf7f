package app.core

import com.music.player.ads.config.AdConfig

/**
 * The native ad config of the video player ("ads_video_play_config"): a plain ad config, a class of
 * its own because the config manager matches configs by exact class.
 */
class VideoPlayerConfig : AdConfig()
