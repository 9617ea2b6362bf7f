package com.music.player.ads.config

// The new splash ad config ("new_splash"): its body is app.core.SplashAdConfig.
typealias AdsNewSplashConfig = app.core.SplashAdConfig
