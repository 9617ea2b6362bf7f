package app.core

// The launch splash config ("launch_splash", cold and hot start) under the name its users know.
typealias AdsSplashConfig = SplashAdConfig2

// The coin reward ad config ("reward_larkcoin") under the name its users know.
typealias LarkCoinRewardAdConfig = RewardConfig

// The listener of one ad object (BaseAd) as the interstitial sources know it.
typealias InterstitialAdListener = AdListener2

// The listener an interstitial source reports to.
typealias InterstitialSourceListener = AdEventListener9

// The show callback of a cached ad (LoadedAd) under the name the cached ads use.
typealias AdCallback3 = AdInteractionCallback

// A loader of one splash position (app-open waterfall or placeholder).
typealias SplashLoader = AdLoader

// A loaded splash/app-open ad waiting in the splash cache.
typealias BaseSplashAd = LoadedAd
