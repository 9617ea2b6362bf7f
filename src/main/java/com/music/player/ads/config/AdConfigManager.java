/*
 * Keeps one process-wide registry of ad configurations and decides whether an ad position may load
 * or show. Each configuration is read lazily from a remote-config JSON string, with a normalized
 * default as the fallback. checkAdValid runs a fixed sequence of gates (availability, global
 * switch, new-user protection, daily global and per-position caps, pre-start cap, cold-start cap,
 * then optional interceptors) and returns Valid or an Invalid carrying a code from 100000 to
 * 100010. Callers check first and then call recordAdShown, which advances the counters those gates
 * read. Daily counters and window start times persist in the "ad_local_data_store" preferences,
 * while nextAdTime, per-launch show counts and in-memory show times last only for the process.
 */
package com.music.player.ads.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import app.core.AdUtils;
import app.core.AppContext;
import app.core.AppLog;
import app.core.BaseConfig;
import app.core.DefaultKeys;
import app.core.JsonUtils;
import app.core.SplashAdConfig2;
import app.core.LmfRewardConfig;
import app.core.LogManager;
import app.core.ManagerRegistry;
import app.core.MediaContentAdController;
import app.core.PrefsCompat;
import app.core.PrefsHelper;
import app.core.RemoteConfigReader;
import app.core.RewardConfig;
import app.core.SplashAdConfig;
import app.core.VideoPlayerConfig;

public class AdConfigManager {

    /**
     * 24 hours in milliseconds (86,400,000); every daily window below is measured against this
     * length rather than calendar days.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);
    /**
     * Creative key used when callers pass no specific key; its value comes from DefaultKeys and is
     * not interpreted here.
     */
    private static final String DEFAULT_KEY = DefaultKeys.Companion.getDefaultKey();

    /**
     * Configs implementing this get an AdTrigger parsed from the same JSON in loadConfig, and its
     * count is incremented on each recorded show.
     */
    public interface TriggerAware {
        AdTrigger getTrigger();

        void setTrigger(AdTrigger trigger);
    }

    /**
     * Configs implementing this get a MediaContentAdController parsed from the same remote JSON in
     * loadConfig.
     */
    public interface MediaContentAware {
        MediaContentAdController getMediaContentAdController();

        void setMediaContentAdController(MediaContentAdController controller);
    }

    public interface LongValueProvider {
        long getValue();
    }

    /**
     * Optional extra predicate run by checkAdValid; returning false turns the result into Invalid
     * code 100006 for the global check or 100010 for the position check.
     */
    private interface AdInterceptor<T> {
        boolean accept(T config);
    }

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * All holders in registration order; reloadConfigs walks this list, while the two maps below
     * give lookup by position and by remote key.
     */
    private List<ConfigHolder> configList;
    private Map<String, ConfigHolder> adPosMap;
    private Map<String, ConfigHolder> keyMap;

    /**
     * Cached first-run timestamp; 0 means not yet read, so a stored 0 is re-read from preferences
     * on every check.
     */
    private long firstRunTime;
    /**
     * Earliest time an interval-restricted ad may show again; kept in memory only and shared by
     * every interval-restricted position, so a show at one position delays the others.
     */
    private long nextAdTime;

    /**
     * -1 marks the global window start and count as not yet loaded from preferences; once loaded
     * they mirror the stored values and are written through on save.
     */
    private long countStartTime = -1L;
    private int cachedGlobalAdCount = -1;
    /**
     * Shows of pre-start restricted positions in this process; never persisted, so it starts at 0
     * on each launch.
     */
    private int preStartCount = 0;

    /**
     * Per-position show count for the current process, read by reachedColdStartLimit.
     */
    private final HashMap<String, Integer> showCounts = new HashMap<>();
    /**
     * In-memory show times keyed by AdUtils.buildKey(adPos, key); only the splash positions also
     * persist theirs.
     */
    private final HashMap<String, Long> lastShowTimes = new HashMap<>();

    /**
     * Binds one ad position and remote-config key to a config class and its fallback default.
     */
    private static class ConfigHolder<T extends BaseConfig> {
        private String key;
        private String adPos;

        private T defaultConfig;
        private Class<T> configClass;
        private T config;

        private T cachedConfig;

        ConfigHolder(String adPos, String key, Class<T> configClass, @NotNull T defaultConfig) {
            // Exact class equality is required: a default whose runtime class is only a subclass
            // of configClass is rejected with IllegalArgumentException.
            if (configClass != defaultConfig.getClass()) {
                throw new IllegalArgumentException(String.format("%s: class type (%s) is not match for defaultConfig (%s)!", "AdsConfigManager", configClass, defaultConfig.getClass()));
            }
            this.adPos = adPos;
            this.key = key;
            this.configClass = configClass;
            // The default is normalized once here, just as loadConfig normalizes every parsed
            // remote config.
            defaultConfig.normalize();
            this.defaultConfig = defaultConfig;
        }

        /**
         * Priority is the reloaded config, then the lazily loaded cachedConfig, then the default.
         * cachedConfig is assigned only while still null, so a failed load (null) is retried on
         * every call, while a successful one is kept for the life of the process; reloadConfig
         * writes the separate config field instead.
         */
        private T resolveConfig() {
            T result = config;
            if (result != null) {
                return result;
            }
            if (cachedConfig == null) {
                cachedConfig = loadConfig(key, configClass);
            }
            if (cachedConfig != null) {
                return cachedConfig;
            }
            return defaultConfig;
        }

        /**
         * For AdConfig instances the caller receives whatever resolveActiveConfig returns, not the
         * stored object itself; other types are returned as resolved.
         */
        @SuppressWarnings("unchecked")
        T getConfig() {
            T result = resolveConfig();
            if (result instanceof AdConfig) {
                return (T) ((AdConfig) result).resolveActiveConfig();
            }
            return result;
        }

        @Override
        public String toString() {
            return String.format("adPos: %s, key: %s, class: %s, config: %s, cachedConfig: %s, defaultConfig: %s", adPos, key, configClass, config, cachedConfig, defaultConfig);
        }

        /**
         * Overwrites config with a fresh load; when that load yields null, resolveConfig falls
         * back to cachedConfig and then to the default.
         */
        void reloadConfig() {
            config = loadConfig(key, configClass);
        }
    }

    private AdConfigManager() {
        initConfigs();
    }

    /**
     * Each holder gets its own fresh default instance, so holders sharing a class (song_list and
     * video_list, unlock_lmf_download and unlock_lmf_play) do not share a default object.
     */
    private void initConfigs() {
        this.configList = new ArrayList<>();

        // The global holder has no ad position, so it is reachable only by key through
        // getGlobalConfig and never through getAdConfigByAdPos.
        configList.add(new ConfigHolder<>(null, "ads_global_config", RestrictedAdsConfig.class, new RestrictedAdsConfig()));

        configList.add(new ConfigHolder<>("exit", "ads_exit_config", PreloadAdConfig.class, new PreloadAdConfig()));

        // add video
        configList.add(new ConfigHolder<>("video_player", "ads_video_play_config", VideoPlayerConfig.class, new VideoPlayerConfig()));
        configList.add(new ConfigHolder<>("union_song_playing", "union_song_playing_config", UnionSongPlayingConfig.class, new UnionSongPlayingConfig()));

        configList.add(new ConfigHolder<>("new_splash", "ads_new_splash_config", SplashAdConfig.class, new SplashAdConfig()));

        configList.add(new ConfigHolder<>("video_play_end_interstitial", "ads_video_play_end_interstitial_config", AdxAdConfig.class, new AdxAdConfig()));

        configList.add(new ConfigHolder<>("song_list", "ads_song_list_config", ScrollReloadAdConfig.class, new ScrollReloadAdConfig()));
        configList.add(new ConfigHolder<>("video_list", "ads_video_list_config", ScrollReloadAdConfig.class, new ScrollReloadAdConfig()));

        configList.add(new ConfigHolder<>("reward_larkcoin", "ads_larkcoin_reward_config", RewardConfig.class, new RewardConfig()));

        configList.add(new ConfigHolder<>("unlock_lmf_download", "ads_lmf_download_reward_config", LmfRewardConfig.class, new LmfRewardConfig()));
        configList.add(new ConfigHolder<>("unlock_lmf_play", "ads_lmf_play_reward_config", LmfRewardConfig.class, new LmfRewardConfig()));

        configList.add(new ConfigHolder<>("ads_minigame_splash", "ads_minigame_splash", SplashAdConfig.class, new SplashAdConfig()));

        configList.add(new ConfigHolder<>("launch_splash", "ads_launch_splash_config", SplashAdConfig2.class, new SplashAdConfig2()));

        // Empty positions or keys are left out of the maps; a repeated position or key would
        // replace the earlier holder, since put keeps the last one.
        this.adPosMap = new HashMap<>(this.configList.size());
        this.keyMap = new HashMap<>(this.configList.size());
        for (ConfigHolder holder : this.configList) {
            if (!TextUtils.isEmpty(holder.adPos)) {
                this.adPosMap.put(holder.adPos, holder);
            }
            if (!TextUtils.isEmpty(holder.key)) {
                this.keyMap.put(holder.key, holder);
            }
        }
    }

    /**
     * Looks up by remote-config key and throws IllegalArgumentException for an unregistered key;
     * the unchecked cast means a caller asking for the wrong type fails only when the result is
     * used.
     */
    @Nullable
    private <T extends BaseConfig> T getConfig(String key) {
        ConfigHolder holder = keyMap.get(key);
        if (holder == null) {
            throw new IllegalArgumentException(
                    String.format("%s: unsupported key(%s) for getConfig", "AdsConfigManager", key)
            );
        }
        return (T) holder.getConfig();
    }

    /**
     * Re-reads every holder from remote config, then calls getPrefs so the preferences handle is
     * ready for later counter calls.
     */
    public void reloadConfigs(Context context) {
        for (ConfigHolder holder : this.configList) {
            holder.reloadConfig();
        }
        getPrefs(context);
    }

    @Nullable
    public UnionSongPlayingConfig getUnionSongConfig() {
        return getConfig("union_song_playing_config");
    }

    @Nullable
    public RestrictedAdsConfig getGlobalConfig() {
        return getConfig("ads_global_config");
    }

    /**
     * Throws IllegalArgumentException when adPos has no holder instead of returning null.
     */
    @Nullable
    public AdConfig getAdConfigByAdPos(String adPos) {
        ConfigHolder holder = adPosMap.get(adPos);
        if (holder == null) {
            throw new IllegalArgumentException(
                    String.format("%s: unsupported adPos(%s) for getAdConfigByAdPos", "AdsConfigManager", adPos)
            );
        }
        return (AdConfig) holder.getConfig();
    }

    /**
     * Accept-everything predicate that checkAdValidInterval passes as its position interceptor.
     */
    private static boolean acceptAll(AdConfig config) {
        return true;
    }

    /**
     * Stale when more than a day has passed since the stored window start for adPos, or when that
     * stored time lies in the future. Example: a stored 0 (never shown) gives a huge gap, so true;
     * a stored value of now minus 2 h gives false.
     */
    public boolean isLastAdTimeStale(String adPos) {
        long lastAdTime = getLastAdTime(AppContext.get(), adPos);
        long curTime = System.currentTimeMillis();
        return ((curTime - lastAdTime) > ONE_DAY_MILLIS) || (curTime < lastAdTime);
    }

    /**
     * Reads the global window start once and keeps it; later updates go through
     * saveCountStartTime, which refreshes this cache.
     */
    private long getCountStartTime(Context context) {
        if (countStartTime == -1L) {
            countStartTime = getPrefs(context).getLong("ad_count_start_time", 0L);
        }
        return countStartTime;
    }

    private int getGlobalAdCount(Context context) {
        if (cachedGlobalAdCount == -1) {
            cachedGlobalAdCount = getPrefs(context).getInt("ad_count", 0);
        }
        return cachedGlobalAdCount;
    }

    /**
     * Checks the ad position without any interceptor.
     */
    public boolean isAdValidNoChecks(Context context, String adPos) {
        // Runs every built-in gate but no interceptor; like all checkAdValid calls, it can still
        // reset an expired daily count in preferences.
        return checkAdValid(context, adPos, null, null) instanceof AdValidResult.Valid;
    }

    public boolean isAdValidInterval(Context context, String adPos) {
        return checkAdValidInterval(context, adPos) instanceof AdValidResult.Valid;
    }

    public boolean isAdShowableDefault(Context context, String adPos) {
        return isAdShowable(context, adPos, DEFAULT_KEY);
    }

    public boolean isAdShowable(Context context, String adPos, String key) {
        // Intended for showing rather than loading. The global interceptor compares the current
        // time to nextAdTime with no preload allowance, and the position interceptor applies the
        // per-key minimum show interval from lastShowTimes.
        return checkAdValid(
                context,
                adPos,
                x -> checkShowInterval(adPos, x),
                x -> checkMinShowInterval(adPos, key, x)) instanceof AdValidResult.Valid;
    }

    /**
     * @return Valid or Invalid(errCode)
     */
    public AdValidResult checkAdValidInterval(Context context, String adPos) {
        // Intended for loading: the interval check lets a load start up to the configured preload
        // seconds before nextAdTime, and the position config is accepted unconditionally.
        return checkAdValid(context, adPos, x -> checkIntervalProtection(adPos, x), x -> acceptAll(x));
    }

    /**
     * @return Valid or Invalid(errCode)
     */
    public AdValidResult checkAdValidForSub(Context context, String adPos, String key) {
        // Applies the same kind of interval and per-key checks as isAdShowable, through
        // checkShowIntervalProtection and checkMinShowIntervalAlt, but returns the full result so
        // callers can read the error code.
        return checkAdValid(context, adPos, x -> checkShowIntervalProtection(adPos, x), x -> checkMinShowIntervalAlt(adPos, key, x));
    }

    /**
     * @param globalInterceptor   extra check on the global config, may be null
     * @param adConfigInterceptor extra check on the config of the ad position, may be null
     * @return Valid or Invalid(errCode)
     */
    @SuppressLint("DefaultLocale")
    public AdValidResult checkAdValid(Context context, String adPos, AdInterceptor<RestrictedAdsConfig> globalInterceptor, AdInterceptor<AdConfig> adConfigInterceptor) {
        // Gates run in a fixed order and the first failure wins, so the returned code identifies
        // the earliest failing check; a null context or an empty position fails before any config
        // is loaded.
        if (context == null || TextUtils.isEmpty(adPos)) {
            return new AdValidResult.Invalid(adPos, 100000, "param is null");
        }

        // Availability is delegated to the manager registered as "IAdConfigManager"; when it
        // reports unavailable, no ad config is consulted.
        if (!((app.core.AdConfigManager) ManagerRegistry.get("IAdConfigManager")).isAvailable(context)) {
            LogManager.getInstance().log("AdsConfigManager", "ad invalid: vip enabled");
            return new AdValidResult.Invalid(adPos, 100001, "user is vip");
        }

        RestrictedAdsConfig globalConfig = getGlobalConfig();
        // A missing or disabled global config refuses every position.
        if (globalConfig == null || !globalConfig.enabled) {
            LogManager.getInstance().log("AdsConfigManager", "AD invalid: global config is disabled");
            return new AdValidResult.Invalid(adPos, 100002, "global config is disabled");
        }

        // Example: with the first run 600 s ago and a protection of 3600 s, 600 < 3600, so the ad
        // is refused. A first-run time of 0 makes the elapsed time run from the epoch, far beyond
        // any realistic protection period.
        if (globalConfig.isNewUserProtectionAd(adPos)) {
            long startTime = getFirstRunTime(context);
            long curTime = System.currentTimeMillis();
            long passedDuration = curTime - startTime;
            if ((passedDuration / 1000L) < globalConfig.newUserProtectionDurationSeconds) {
                LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: new user protection, adPos = %s, current duration = %d, protect duration = %d", adPos, passedDuration, globalConfig.newUserProtectionDurationSeconds);
                return new AdValidResult.Invalid(adPos, 100003, "new user protection");
            }
        }

        // The window is refreshed before reading, so a count from a window older than a day is
        // zeroed before it is compared with the daily total limit.
        if (globalConfig.isCountRestrictedAd(adPos)) {
            refreshGlobalCounters(context);
            int adCount = getGlobalAdCount(context);
            if (adCount >= globalConfig.restrictedAdsTotalShowCountPerDay) {
                LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: global count protection, adPos = %s, current count = %d, protect count = %d", adPos, adCount, globalConfig.restrictedAdsTotalShowCountPerDay);
                return new AdValidResult.Invalid(adPos, 100004, String.format("global count protection, currCount: %d, protectCount: %d", adCount, globalConfig.restrictedAdsTotalShowCountPerDay));
            }
        }

        // preStartCount covers only this process, so this cap applies per launch.
        if (globalConfig.isCountRestrictedPreStartAd(adPos) && preStartCount >= globalConfig.restrictedAdsTotalShowCountPreStart) {
            LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: global count protection pre start, adPos = %s, current count = %d, protect count = %d", adPos, preStartCount, globalConfig.restrictedAdsTotalShowCountPreStart);
            return new AdValidResult.Invalid(adPos, 100005, String.format("global count protection pre start, currCount: %d, protectCount: %d", preStartCount, globalConfig.restrictedAdsTotalShowCountPreStart));
        }

        if (globalInterceptor != null && !globalInterceptor.accept(globalConfig)) {
            return new AdValidResult.Invalid(adPos, 100006, "globalIntercept invalid");
        }

        // getAdConfigByAdPos throws rather than returning Invalid when adPos is not registered.
        AdConfig adConfig = getAdConfigByAdPos(adPos);
        if (adConfig == null || !adConfig.isEnabled()) {
            LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: config is disabled for %s", adPos);
            return new AdValidResult.Invalid(adPos, 100007, "config is disabled");
        }

        if (reachedColdStartLimit(adPos, adConfig)) {
            LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: reachedColdStartLimit adPos= %s,maxStartShowCount= %d", adPos, adConfig.maxStartShowCount);
            return new AdValidResult.Invalid(adPos, 100008, String.format("reachedColdStartLimit, maxStartShowCount: %d", adConfig.maxStartShowCount));
        }

        // ad_<adPos>_time holds the start of the position's current 24-hour window; only
        // refreshAdPosCounters writes it, so it is not the time of the latest show.
        long lastAdTime = getLastAdTime(context, adPos);
        long currentTime = System.currentTimeMillis();

        // Inside the window, the stored count is compared to the daily limit. Otherwise (window
        // over a day old, or stored time in the future after a clock change), the position and sub
        // counts are zeroed here, but the window start moves only on the next recordShow. Example:
        // with window start T and now at T+25 h, the count resets to 0 and the ad passes this
        // gate.
        if (!((currentTime - lastAdTime) > ONE_DAY_MILLIS) && currentTime >= lastAdTime) {
            int adCount = getAdCount(context, adPos);
            if (adCount >= adConfig.getMaxShowCountPerDay()) {
                LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: count protection, adPos = %s, current count = %d, protect count = %d", adPos, adCount, adConfig.getMaxShowCountPerDay());
                return new AdValidResult.Invalid(adPos, 100009, String.format("count protection, count: %d", adConfig.getMaxShowCountPerDay()));
            }
        } else {
            saveAdCount(context, 0, adPos);
            resetSubCounts(context, adPos);
        }

        // The position interceptor runs last, after the daily count may already have been reset.
        if (adConfigInterceptor != null && !adConfigInterceptor.accept(adConfig)) {
            return new AdValidResult.Invalid(adPos, 100010, "adConfigIntercept invalid");
        }

        return AdValidResult.Valid.INSTANCE;
    }

    // Allows loading ahead of the next show time by the configured preload interval
    private boolean checkIntervalProtection(String adPos, RestrictedAdsConfig globalConfig) {
        // The video end interstitial is exempt from this check. Example: nextAdTime is now+50 s;
        // with a 30 s preload, now+30 s < now+50 s, so loading is refused, while with a 60 s
        // preload it is allowed.
        if (!TextUtils.equals(adPos, "video_play_end_interstitial") && globalConfig.isIntervalRestrictedAd(adPos)) {
            long preloadAheadSeconds = globalConfig.getIntervalRestrictedAdsPreloadSeconds();
            long preloadAheadMillis = TimeUnit.SECONDS.toMillis(preloadAheadSeconds);
            if (System.currentTimeMillis() + preloadAheadMillis < nextAdTime) {
                LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: interval protection, adPos = %s, current time = %d, next load time = %d，next load delay %d s", adPos, System.currentTimeMillis(), nextAdTime - preloadAheadMillis, (nextAdTime - preloadAheadMillis - System.currentTimeMillis()) / 1000L);
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike checkIntervalProtection, there is no preload allowance and no exempt position: any
     * interval-restricted position is refused until nextAdTime is reached.
     */
    private boolean checkShowInterval(String adPos, RestrictedAdsConfig globalConfig) {
        if (globalConfig.isIntervalRestrictedAd(adPos)) {
            long currTime = System.currentTimeMillis();

            if (currTime < nextAdTime) {
                LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: interval protection, adPos = %s, current time = %d, next show time = %d，next show delay %d s", adPos, currTime, nextAdTime, (nextAdTime - currTime) / 1000L);
                return false;
            }
        }
        return true;
    }

    private boolean checkMinShowInterval(String adPos, String key, AdConfig adConfig) {
        // The position is rejected exactly when isIntervalElapsed returns true for the in-memory
        // show times.
        if (isInMinShowInterval(adPos, key, adConfig)) {
            LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: inShowMinInterval adPos= %s,showMinInterval= %d", adPos, adConfig.minIntervalSeconds);
            return false;
        }
        return true;
    }

    /**
     * The map passed in is the in-memory lastShowTimes, which is empty at each launch until shows
     * are recorded.
     */
    private boolean isInMinShowInterval(String adPos, String key, AdConfig adConfig) {
        return adConfig.isIntervalElapsed(this.lastShowTimes, adPos, key);
    }

    /**
     * Same test as checkShowInterval, used by checkAdValidForSub.
     */
    private boolean checkShowIntervalProtection(String adPos, RestrictedAdsConfig globalConfig) {
        if (globalConfig.isIntervalRestrictedAd(adPos)) {
            long currTime = System.currentTimeMillis();
            if (currTime < nextAdTime) {
                LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: interval protection, adPos = %s, current time = %d, next show time = %d，next show delay %d s", adPos, currTime, nextAdTime, (nextAdTime - currTime) / 1000L);
                return false;
            }
        }
        return true;
    }

    /**
     * Same test as checkMinShowInterval, used by checkAdValidForSub.
     */
    private boolean checkMinShowIntervalAlt(String adPos, String key, AdConfig adConfig) {
        if (isInMinShowInterval(adPos, key, adConfig)) {
            LogManager.getInstance().logFormatted("AdsConfigManager", null, "AD invalid: inShowMinInterval adPos= %s,showMinInterval= %d", adPos, adConfig.minIntervalSeconds);
            return false;
        }
        return true;
    }

    /**
     * A maxStartShowCount of 0 or less means no per-launch limit, and a position not yet shown in
     * this process is not limited. Example: a limit of 2 with showCounts at 2 gives true.
     */
    private boolean reachedColdStartLimit(String adPos, AdConfig adConfig) {
        Integer count = this.showCounts.get(adPos);
        return count != null && adConfig.maxStartShowCount > 0 && count >= adConfig.maxStartShowCount;
    }

    /**
     * Any failure while reading or parsing is reported through AppLog and yields null, letting the
     * holder fall back; the remote string defaults to empty when the key is absent.
     */
    private static <T extends BaseConfig> T loadConfig(String key, Class<T> configClass) {
        try {
            String content = RemoteConfigReader.getString(key, "");
            T remoteConfig = JsonUtils.fromJson(content, configClass);
            if (remoteConfig != null) {
                if (remoteConfig instanceof TriggerAware) {
                    // The same JSON text is parsed again into the side objects, so their fields
                    // sit alongside the config fields in one remote value.
                    AdTrigger trigger = JsonUtils.fromJson(content, AdTrigger.class);
                    ((TriggerAware) remoteConfig).setTrigger(trigger);
                }
                if (remoteConfig instanceof MediaContentAware) {
                    MediaContentAdController controller = JsonUtils.fromJson(content, MediaContentAdController.class);
                    ((MediaContentAware) remoteConfig).setMediaContentAdController(controller);
                }
                // Normalization runs after the side objects are attached.
                remoteConfig.normalize();
            }
            return remoteConfig;
        } catch (Throwable t) {
            AppLog.reportCaught(t);
        }
        return null;
    }

    private long getFirstRunTime(Context context) {
        if (this.firstRunTime == 0L) {
            this.firstRunTime = PrefsHelper.INSTANCE.getDefaultPrefs(context).getLong("key_first_run_time", 0L);
        }
        return this.firstRunTime;
    }

    /**
     * Per-position count key is ad_<adPos>_count, read as 0 when nothing is stored.
     */
    private int getAdCount(Context context, String adPos) {
        String key = String.format("ad_%s_count", adPos);
        return getPrefs(context).getInt(key, 0);
    }

    private long getLastAdTime(Context context, String adPos) {
        String key = String.format("ad_%s_time", adPos);
        return getPrefs(context).getLong(key, 0L);
    }

    /**
     * Record that an ad has been shown.
     * It updates the show count and timestamp of the ad position, as well as the show count of the specific key.
     *
     * @param adPos The ad position identifier.
     * @param key   The key/slot identifier for the specific ad creative.
     */
    public void recordAdShown(String adPos, String key) {
        // Update the global ad position show count and time
        recordShow(AppContext.get(), adPos);

        // Update the show count of the specific key
        int subAdCount = getSubAdCount(AppContext.get(), adPos, key);
        // Sub counts use ad_<adPos>_<key>_count and have no window of their own; they are zeroed
        // only through resetSubCounts, and only for ids listed by getSubPlacementIds.
        saveSubCount(AppContext.get(), ++subAdCount, adPos, key);
        // Update the next allowed ad time to enforce the ad interval
        updateNextAdTime(adPos, key);

        // Runs after the counters are written, so a trigger is bumped only once the show has been
        // recorded.
        final AdConfig adConfig = getAdConfigByAdPos(adPos);
        if (adConfig instanceof TriggerAware) {
            ((TriggerAware) adConfig).getTrigger().incrementCount();
        }
    }

    public void recordDefaultAdShown(String adPos) {
        recordAdShown(adPos, DEFAULT_KEY);
    }

    // Records a show under the default key and keeps the in-memory show time for the given key
    public void recordDefaultAdShownForKey(String adPos, String key) {
        // The counters and nextAdTime are booked under DEFAULT_KEY; only the in-memory show time
        // is also stored under the caller's key, and an empty key skips that step.
        recordAdShown(adPos, DEFAULT_KEY);
        if (!TextUtils.isEmpty(key)) {
            String cacheKey = AdUtils.buildKey(adPos, key);
            long currentTime = System.currentTimeMillis();
            this.lastShowTimes.put(cacheKey, currentTime);
        }
    }

    public int getSubAdCount(Context context, String adPos, String key) {
        String cacheKey = String.format("ad_%s_%s_count", adPos, key);
        return getPrefs(context).getInt(cacheKey, 0);
    }

    /**
     * Returns -1 for any position other than new_splash, and also when nothing has been stored;
     * the value is written by recordLastShowTime.
     */
    public long getSplashShowTime(String adPos, String key) {
        if ("new_splash".equals(adPos)) {
            key = AdUtils.buildKey(adPos, key);
            return getPrefs(AppContext.get()).getLong(key, -1L);
        }
        return -1L;
    }

    /**
     * Reads the persisted time for any position, but recordLastShowTime persists only the two
     * splash positions, so other positions read the default 0.
     */
    public long getLastShowTime(String adPos, String key) {
        key = AdUtils.buildKey(adPos, key);
        return getPrefs(AppContext.get()).getLong(key, 0L);
    }

    /**
     * Null when no show for this position and key has been recorded in this process.
     */
    @Nullable
    public Long getCachedShowTime(String adPos, String key) {
        key = AdUtils.buildKey(adPos, key);
        return this.lastShowTimes.get(key);
    }

    /**
     * Update the timestamp for the next allowed ad, based on the global interval setting.
     *
     * @param adPos The ad position identifier.
     * @param key   The key/slot identifier.
     */
    public void updateNextAdTime(String adPos, String key) {
        // Only interval-restricted positions move nextAdTime; others leave the shared wait as it
        // was. Example: an interval of 60 s sets nextAdTime to now plus 60,000 ms.
        RestrictedAdsConfig globalConfig = getGlobalConfig();
        // Always record the last show time of the specific creative,
        // regardless of whether there is a global interval set.
        recordLastShowTime(adPos, key);
        // Check if global ad interval restriction is enabled for this ad position.
        if (globalConfig != null && globalConfig.isIntervalRestrictedAd(adPos)) {
            // If enabled, calculate the time for the next permissible ad display
            // by adding the interval (in milliseconds) to the current time.
            nextAdTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(globalConfig.restrictedAdsIntervalSeconds);
        }
    }

    /**
     * Update the timestamp for the next allowed ad, based on the global interval setting.
     *
     * @param adPos The ad position identifier.
     */
    public void updateDefaultNextAdTime(String adPos) {
        updateNextAdTime(adPos, DEFAULT_KEY);
    }

    /**
     * Record the last show time for a specific ad creative (identified by adPos and key).
     *
     * @param adPos The ad position identifier.
     * @param key   The key/slot identifier for the specific ad creative.
     */
    public void recordLastShowTime(String adPos, String key) {
        // The in-memory map is updated for every position; the splash positions also persist the
        // time under the same built key, which getSplashShowTime and getLastShowTime read.
        String cacheKey = AdUtils.buildKey(adPos, key);
        long currentTime = System.currentTimeMillis();
        this.lastShowTimes.put(cacheKey, currentTime);
        if ("new_splash".equals(adPos)
                || "launch_splash".equals(adPos)) {
            SharedPreferences prefs = getPrefs(AppContext.get());
            prefs.edit().putLong(cacheKey, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Opened once and cached in the prefs field; all counters and window times live in this store,
     * apart from the first-run time, which comes from the default preferences.
     */
    public SharedPreferences getPrefs(Context context) {
        if (this.prefs == null) {
            this.prefs = PrefsHelper.INSTANCE.getPrefs(context, "ad_local_data_store");
        }
        return this.prefs;
    }

    public boolean isGlobalEnabled() {
        RestrictedAdsConfig adsConfig = getGlobalConfig();
        return adsConfig.isAdCloseButtonShow();
    }

    public boolean isGlobalOptionOn() {
        RestrictedAdsConfig adsConfig = getGlobalConfig();
        return adsConfig.isAdVideoPlayerCloseButtonShow();
    }

    /**
     * Defaults to true when no global config is loaded.
     */
    public Boolean getGlobalBoolean() {
        RestrictedAdsConfig adsConfig = getGlobalConfig();
        if (adsConfig == null) {
            return true;
        }
        return adsConfig.isAdMute();
    }

    /**
     * The write is skipped when the stored value already equals count.
     */
    private void saveAdCount(Context context, int count, String adPos) {
        if (count != getAdCount(context, adPos)) {
            String adCountKey = String.format("ad_%s_count", adPos);
            PrefsCompat.apply(getPrefs(context).edit().putInt(adCountKey, count));
        }
    }

    private void saveSubCount(Context context, int count, String adPos, String key) {
        if (count != getSubAdCount(context, adPos, key)) {
            String cacheKey = String.format("ad_%s_%s_count", adPos, key);
            PrefsCompat.apply(getPrefs(context).edit().putInt(cacheKey, count));
        }
    }

    private void saveAdTime(Context context, long value, String adPos) {
        if (value != getLastAdTime(context, adPos)) {
            String adTimeKey = String.format("ad_%s_time", adPos);
            PrefsCompat.apply(getPrefs(context).edit().putLong(adTimeKey, value));
        }
    }

    /**
     * Called on every recorded show. It bumps the in-process showCounts and, when the window is
     * over a day old or lies in the future, starts a new window at now and zeroes the position and
     * sub counts. A first show finds 0 stored, so it opens a window.
     */
    private void refreshAdPosCounters(Context context, String adPos) {
        long lastAdTime = getLastAdTime(context, adPos);
        long curTime = System.currentTimeMillis();
        incrementShowCount(adPos);
        if (((ONE_DAY_MILLIS + lastAdTime) < curTime) || (lastAdTime > curTime)) {
            saveAdTime(context, System.currentTimeMillis(), adPos);
            saveAdCount(context, 0, adPos);
            resetSubCounts(context, adPos);
        }
    }

    /**
     * Updates the cache before writing, so later reads skip preferences.
     */
    private void saveCountStartTime(Context context, long value) {
        this.countStartTime = value;
        PrefsCompat.apply(getPrefs(context).edit().putLong("ad_count_start_time", this.countStartTime));
    }

    private void saveGlobalAdCount(Context context, int count) {
        this.cachedGlobalAdCount = count;
        PrefsCompat.apply(getPrefs(context).edit().putInt("ad_count", this.cachedGlobalAdCount));
    }

    /**
     * Same 24-hour rule as the per-position window. Example: with start T and now at T+24 h+1 ms,
     * a new window starts at now with count 0; a start later than now, as after the clock moved
     * back, does the same.
     */
    private void refreshGlobalCounters(Context context) {
        long startTime = getCountStartTime(context);
        long curTime = System.currentTimeMillis();
        if (((ONE_DAY_MILLIS + startTime) < curTime) || startTime > curTime) {
            saveCountStartTime(context, System.currentTimeMillis());
            saveGlobalAdCount(context, 0);
        }
    }

    private void incrementShowCount(String adPos) {
        Integer count = this.showCounts.get(adPos);
        if (count == null) {
            count = 0;
        }
        this.showCounts.put(adPos, count + 1);
    }

    /**
     * Only sub ids returned by getSubPlacementIds are cleared; counts stored for other keys keep
     * their values across windows.
     */
    private void resetSubCounts(Context context, String adPos) {
        AdConfig adConfig = getAdConfigByAdPos(adPos);
        if (adConfig == null) {
            return;
        }
        List<String> subPlacementIds = adConfig.getSubPlacementIds();
        if (subPlacementIds == null) {
            return;
        }
        for (String key : subPlacementIds) {
            saveSubCount(context, 0, adPos, key);
        }
    }

    /**
     * Order matters: the global window is refreshed before incrementing, so a stale count is not
     * carried over, and refreshAdPosCounters may zero the position count before the increment
     * below. Example: a position whose window expired goes from stored 5 to 0 and then to 1.
     */
    @MainThread
    private void recordShow(Context context, String adPos) {
        RestrictedAdsConfig globalConfig = getGlobalConfig();
        if (globalConfig.isCountRestrictedAd(adPos)) {
            refreshGlobalCounters(context);
            int adCount = getGlobalAdCount(context);
            saveGlobalAdCount(context, adCount + 1);
        }
        if (globalConfig.isCountRestrictedPreStartAd(adPos)) {
            preStartCount++;
        }
        refreshAdPosCounters(context, adPos);
        int adCount = getAdCount(context, adPos);
        saveAdCount(context, ++adCount, adPos);
    }

    /**
     * Set lazily by getPrefs and null until then, so it is read through getPrefs.
     */
    private SharedPreferences prefs;

    /**
     * Replaces the cached first-run time; passing 0 makes the next check reload it from
     * preferences.
     */
    public void setFirstRunTime(long time) {
        this.firstRunTime = time;
    }

    /**
     * Defaults to false when no global config is loaded.
     */
    public Boolean getGlobalOptionalFlag() {
        RestrictedAdsConfig adsConfig = getGlobalConfig();
        if (adsConfig == null) {
            return false;
        }
        return adsConfig.isDisableMediationAdapterInit();
    }

    /**
     * Bounds value to the range from min to max inclusive; example: clampInt(15, 0, 10) returns
     * 10, and clampInt(-3, 0, 10) returns 0.
     */
    static int clampInt(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * Long version of clampInt, with the same order of tests.
     */
    static long clampLong(long value, long min, long max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }
}
