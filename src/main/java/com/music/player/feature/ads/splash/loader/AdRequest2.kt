package com.music.player.feature.ads.splash.loader

// The loaders know the ad request under this name too.
typealias AdRequest2 = AdRequest
