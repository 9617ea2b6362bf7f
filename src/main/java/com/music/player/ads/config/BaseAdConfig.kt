package com.music.player.ads.config

// The base of every ad config read from remote config: app.core.BaseConfig.
typealias BaseAdConfig = app.core.BaseConfig
