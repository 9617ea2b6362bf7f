package com.music.player.ads.config

// Callers know the ads config manager under this name too; its body is AdConfigManager.
typealias AdsConfigManager = AdConfigManager
