/*
 * Decides whether a splash ad may show in a scene (cold_start, hot_start or home_back), using the
 * last show time of each scene and the intervals in SplashAdConfig. shouldShow reads all three
 * times through getLastShowTime. That method uses the caller's map and, when session-wide
 * intervals are on, prefers the time held by AdConfigManager. Each scene ORs several interval
 * checks made with SelfBuildConfigHelper.isElapsed, and a true result allows the show.
 * appStartTime stands in for a missing cold-start time on the first return home or hot start.
 * reset calls recordLastShowTime for "new_splash" in all three scenes.
 */
package app.core

import com.music.player.ads.config.AdConfigManager

object SplashDisplayPolicy {

    // 应用启动时间
    @Volatile
    private var appStartTime = System.currentTimeMillis()

    /**
     * 判断当前广告位是否允许展示
     */
    fun shouldShow(lastShowTimeMap : kotlin.collections.HashMap<String, Long>, adPos : String, 
        adScene : String, splashAdConfig: SplashAdConfig) : Boolean {
        // 获取各场景上次展示时间
        val coldStartTime: Long? = getLastShowTime(lastShowTimeMap,adPos,"cold_start",splashAdConfig)
        // A null time means adPos has no recorded show in that scene, and each branch below
        // handles null in its own way.
        val hotStartTime : Long? = getLastShowTime(lastShowTimeMap,adPos,"hot_start",splashAdConfig)
        val backGroundTime: Long? = getLastShowTime(lastShowTimeMap,adPos,"home_back",splashAdConfig)
        // 应用切后台前台的场景
        when(adScene) {
            "home_back" -> {
                // 判断热启动数据
                var hotStartTimeOk : Boolean = false;
                if(hotStartTime != null) {
                        // The interval is given in seconds and converted to milliseconds, so
                        // splashScenesIntervalSecond 30 becomes 30000. If there is no hot-start
                        // record, this check stays false.
                        hotStartTimeOk = SelfBuildConfigHelper.isElapsed(hotStartTime, splashAdConfig.splashScenesIntervalSecond * 1000L);
                }
                // hotStartTimeOk=true 可以展示
                val hotStartOk = hotStartTimeOk;
                // On the first return home there is no home_back record yet, so only the
                // cold-start or app-start delay or the hot-start check can allow the show.
                if(backGroundTime == null){
                    // 首次后台回跳，冷启动判断
                    var  coldStartTimeOk : Boolean? = null;
                    if(coldStartTime != null){
                        coldStartTimeOk= SelfBuildConfigHelper.isElapsed(coldStartTime,splashAdConfig.resumeFirstShowDelaySecond * 1000L);
                    }
                    var  coldStartTimeOkTmp : Boolean;
                    // coldStartTimeOkTmp ==> true, 可以展示
                    if (coldStartTimeOk != null) {
                        coldStartTimeOkTmp = coldStartTimeOk
                    } else {
                        // With no cold-start record, the app start time takes its place under the
                        // same resumeFirstShowDelaySecond delay.
                        coldStartTimeOkTmp = SelfBuildConfigHelper.isElapsed(appStartTime,splashAdConfig.resumeFirstShowDelaySecond * 1000L)
                    }
                    // 判断冷启动和第一次热启动
                    if (coldStartTimeOkTmp || hotStartOk) {
                        return true;
                    }
                    return false;
                }
                var backGroundTimeCheck : Boolean = false;
                // A zero or negative interval leaves the check false instead of calling isElapsed.
                if (splashAdConfig.splashScenesIntervalSecond > 0) {
                    backGroundTimeCheck = SelfBuildConfigHelper.isElapsed(backGroundTime,splashAdConfig.splashScenesIntervalSecond * 1000L);
                }
                var lockScreenOk = false;
                if (splashAdConfig.homeBackIntervalSecond > 0) {
                    // Both home_back checks measure from the last home_back show; lockScreenOk
                    // uses homeBackIntervalSecond.
                    lockScreenOk = SelfBuildConfigHelper.isElapsed(backGroundTime,splashAdConfig.homeBackIntervalSecond * 1000L);
                }

                // Example: with the flag off, no hot-start record and homeBackIntervalSecond 0,
                // the result is false whatever backGroundTimeCheck holds.
                if(splashAdConfig.enableFixIntervalOfSplashScene){
                    // 开启场景间隔控制，场景间隔也参与判断，满足其中一个就可以展示
                    if(backGroundTimeCheck || hotStartOk || lockScreenOk){
                        return true;
                    }
                    return false;
                } else {

                    // 关闭场景间隔控制，满足其中一个就可以展示
                    if(hotStartOk || lockScreenOk){
                        return true;
                    }
                    return false;
                }

            }
            // 冷启动场景判断展示间隔
            "cold_start" -> {
                // A cold start shows only when an earlier cold-start time exists and the interval
                // is positive. The very first cold start, or an interval of 0, returns false.
                if (coldStartTime == null) {
                    return false;
                } else if (splashAdConfig.coldStartIntervalSecond <= 0) {
                    return false;
                }
                return SelfBuildConfigHelper.isElapsed(coldStartTime,splashAdConfig.coldStartIntervalSecond * 1000L);
            }
            "hot_start" -> {
                // 判断回到首页数据

                var hotOk : Boolean = false;
                // hotOk is false when home_back has never been shown.
                if (backGroundTime != null) {
                    // This check measures from the last home_back show, not the hot-start one,
                    // using splashScenesIntervalSecond.
                    hotOk = SelfBuildConfigHelper.isElapsed(backGroundTime,splashAdConfig.splashScenesIntervalSecond * 1000L);
                }
                // First hot start: any one of the cold or app-start delay, hotOk, or a short last
                // foreground duration is enough.
                if(hotStartTime == null){
                    // 判断冷启动
                    var coldStartTimeOk : Boolean? = null;
                    if (coldStartTime != null) {
                        coldStartTimeOk = SelfBuildConfigHelper.isElapsed(coldStartTime,splashAdConfig.resumeFirstShowDelaySecond * 1000L)
                    }
                    var coldStartTimeOkTmp : Boolean;
                    if (coldStartTimeOk != null) {
                        coldStartTimeOkTmp = coldStartTimeOk;
                    } else {
                        coldStartTimeOkTmp = SelfBuildConfigHelper.isElapsed(
                            appStartTime,splashAdConfig.resumeFirstShowDelaySecond * 1000L);
                    }
                    // 应用切前台，后台时长判断
                    var appBacgroundTimeOk = false;
                    // The foreground duration is compared against seconds times 1000. For example,
                    // hotStartFirstBackgroundSecond 5 passes when the duration is under 5000.
                    if(AppContext.getLastForegroundDuration() < splashAdConfig.hotStartFirstBackgroundSecond * 1000L){
                        appBacgroundTimeOk=true;
                    }
                    // 满足其中一个就可以展示
                    if(coldStartTimeOkTmp || hotOk || appBacgroundTimeOk){
                        return true;
                    }
                    return false;
                }

                // On later hot starts, a last foreground duration under hotStartBackgroundSecond
                // times 1000 shows the ad at once and skips every interval check below.
                if (AppContext.getLastForegroundDuration() < splashAdConfig.hotStartBackgroundSecond * 1000L) {
                    return true;
                }

                // 热启动时间满足间隔
                var backGroundTimeOk : Boolean = false;
                // Both checks here measure from the last hot-start show, and a non-positive
                // interval leaves its check false.
                if (splashAdConfig.splashScenesIntervalSecond > 0) {
                    backGroundTimeOk = SelfBuildConfigHelper.isElapsed(hotStartTime,splashAdConfig.splashScenesIntervalSecond * 1000L);
                }
                var lockScreenTimeOk : Boolean = false;
                if (splashAdConfig.hotStartIntervalSecond > 0) {
                    lockScreenTimeOk = SelfBuildConfigHelper.isElapsed(hotStartTime,splashAdConfig.hotStartIntervalSecond * 1000L);
                }
                if(splashAdConfig.enableFixIntervalOfSplashScene){
                    if(backGroundTimeOk || hotOk || lockScreenTimeOk){
                        return true;
                    }
                    return false;
                }else{

                    // With the flag off, backGroundTimeOk is ignored, so only the home_back-based
                    // hotOk or the hot-start interval can allow the show.
                    if(hotOk || lockScreenTimeOk){
                        return true;
                    }
                    return false;
                }
                

            }
        }
        // Any scene name other than the three handled above ends here and is refused.
        return false;
    }



    /**
     * Looks up the caller's map under AdUtils.key(adPos, adScene). With
     * enableSplashScenesIntervalThroughSession on, AdConfigManager's time wins unless it is -1. In
     * that case, or with the setting off, the map value is returned, which may be null.
     */
    private fun getLastShowTime(lastShowTimeMap : kotlin.collections.HashMap<String, Long>, adPos : String, 
        adScene : String, splashAdConfig: SplashAdConfig) : Long? {
        val lastTime = lastShowTimeMap.get(AdUtils.key(adPos, adScene));
        if (!splashAdConfig.enableSplashScenesIntervalThroughSession) {
            return lastTime;
        }
        val sessionLastTime = AdConfigManager.getInstance().getSplashShowTime(adPos, adScene);
        if (sessionLastTime != -1L) {
            return sessionLastTime;
        }
        return lastTime;
    }

    fun reset() {
        // Records the scenes in the order cold_start, home_back, hot_start, for "new_splash" only,
        // and leaves the caller's map untouched.
        AdConfigManager.getInstance().recordLastShowTime("new_splash","cold_start");
        AdConfigManager.getInstance().recordLastShowTime("new_splash","home_back");
        AdConfigManager.getInstance().recordLastShowTime("new_splash","hot_start");
    }

    fun setAppStartTime(timestamp: Long){
        // Replaces the baseline used when no cold-start time is recorded; the field is volatile so
        // other threads see the new value.
        appStartTime = timestamp
    }
}
