package com.music.player.player_guide

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.core.content.edit
import app.core.AppContext
import app.core.AppLog
import app.core.DeviceInfo2
import app.core.GuideActionFactory
import app.core.MediaUrlLoader
import app.core.PackageChecker
import app.core.PlayerGuideInterstitialWrapper
import app.core.PlayerGuideMapper
import app.core.PrefsHelper
import app.core.isTypeFive
import app.core.isTypeFour
import com.music.player.ads.LarkSelfInterstitialAdActivity
import com.music.player.ads.base.preload.AdResourceService
import com.music.player.ads.config.AdsConfigManager
import com.alvatix.player_guide.AdPos
import com.alvatix.player_guide.GuideConfigUtils
import com.alvatix.player_guide.IPlayerGuide
import com.alvatix.player_guide.IPlayerGuideConfig
import com.alvatix.player_guide.model.AppRes
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Unified Player Guide Implementation
 * <p>
 * Provides configuration and control for in-app guide advertisements,
 * combining configurable display rules, architecture compatibility checks
 * and frequency control.
 * </p>
 *
 * <h3>Core Features:</h3>
 * <ul>
 *   <li><strong>Configuration Management</strong>: Uses {@link IPlayerGuideConfig.GuideConfig} for guide entries</li>
 *   <li><strong>Package Detection</strong>: Detection of installed packages via {@link PackageChecker}</li>
 *   <li><strong>Architecture Matching</strong>: Device ABI compatibility validation</li>
 *   <li><strong>Frequency Control</strong>: Daily show limits per ad position and a global show interval</li>
 *   <li><strong>Media Type Support</strong>: Configurable media type matching</li>
 * </ul>
 *
 * <h3>Configuration Flow:</h3>
 * <ol>
 *   <li>Configuration retrieval from {@link IPlayerGuideConfig}</li>
 *   <li>Compatibility checks (SDK version, architecture)</li>
 *   <li>Media type matching</li>
 *   <li>Frequency control validation</li>
 *   <li>Package installation verification</li>
 * </ol>
 */
class PlayerGuide private constructor(context: Context) : IPlayerGuide {


    private val onlineConfig: OnlinePlayerGuideConfig = OnlinePlayerGuideConfig(context)


    /**
     * The application context is kept so this process-wide singleton does not hold on to an
     * Activity context.
     */
    private val appContext: Context = context.applicationContext

    private val sp by lazy {
        PrefsHelper.getPrefs(context, "fallback_ad")
    }
    /**
     * Daily limits keyed by the realAdPos string passed to shouldShowAd. They are filled once at
     * construction from the splash and banner configs. If both configs name the same key, the
     * banner value overwrites the splash one.
     */
    private val maxShowCount = HashMap<String, Int>()

    init {
        val splashSpec: IPlayerGuideConfig.GuideConfig? =
            onlineConfig.getGuideConfig(AdPos.SPLASH_AD)
        if (splashSpec != null) {
            loadMaxShowCounts(splashSpec)
        }
        val bannerSpec: IPlayerGuideConfig.GuideConfig? =
            onlineConfig.getGuideConfig(AdPos.BANNER_AD)
        if (bannerSpec != null) {
            loadMaxShowCounts(bannerSpec)
        }
    }

    /**
     * should_show
     *
     * @param adPos advertisement position identifier
     * @return true if ad should be shown
     */
    private fun shouldShowAd(adPos: String): Boolean {
        val now = System.currentTimeMillis()

        // First check global interval
        val lastGlobalTime = sp.getLong("last_show_timeglobal", 0L)
        val globalConfig = AdsConfigManager.getInstance().globalConfig
        val globalInterval: Long =
            if (globalConfig != null) TimeUnit.SECONDS.toMillis(globalConfig.getIntervalFallbackAdSeconds().toLong()) else 0

        // The slot's own daily limit is checked only after this global gap between any two shows
        // has passed. With no global config the gap is 0, so this check never blocks.
        if ((now - lastGlobalTime) < globalInterval) {
            return false
        }

        // Get last show time for this slot
        val lastShowTime = sp.getLong("last_show_time" + adPos, 0L)

        // Check if it's a new day - reset count if it's a new day
        if (!isSameDay(lastShowTime, now)) {
            sp.edit().putInt("show_count" + adPos, 0).apply()
            return true
        }

        // Check if we have shown this slot too many times today
        val currentCount = sp.getInt("show_count" + adPos, 0)
        // A position with no configured limit has no daily cap.
        val maxCount = maxShowCount[adPos] ?: Int.MAX_VALUE

        return currentCount < maxCount
    }

    /**
     * is_valid_entry
     *
     * @param configEntry guide configuration entry
     * @return true if config is valid
     */
    private fun isValidEntry(configEntry: IPlayerGuideConfig.GuideConfig?): Boolean {
        // A usable entry needs a non-empty id and at least one of json or extra.
        return (configEntry != null
                && !TextUtils.isEmpty(configEntry.key)
                && (configEntry.config != null || configEntry.fallback != null))
    }

    /**
     * is_same_day
     *
     * @param lastShowTime last display time in milliseconds since epoch
     * @param time      time in milliseconds since epoch
     * @return true if both times fall on the same UTC day
     */
    private fun isSameDay(lastShowTime: Long, time: Long): Boolean {
        val dayMillis = TimeUnit.DAYS.toMillis(1)
        // Days are UTC epoch-day buckets, not local calendar days. For example, 23:00 and 01:00
        // the next day are 2 h apart but fall in different buckets, so they count as different
        // days.
        return (abs(lastShowTime - time) < dayMillis
                && (lastShowTime / dayMillis == time / dayMillis))
    }

    /**
     * max_show_count_per_day
     *
     * @param configEntry guide configuration entry
     */
    private fun loadMaxShowCounts(configEntry: IPlayerGuideConfig.GuideConfig) {
        try {
            val maxCountsObj =
                configEntry.config?.optJSONObject(IPlayerGuideConfig.Key.MAX_SHOW_COUNT_PER_DAY.getName())
            if (maxCountsObj != null) {
                // If getInt throws partway through, the limits read before the bad key are kept.
                for (key in maxCountsObj.keys()) {
                    maxShowCount.set(key, maxCountsObj.getInt(key))
                }
            }
        } catch (e: Throwable) {
            // malformed limits are ignored
        }
    }

    fun canShowAppRes(
        appRes: AppRes,
        paramsMap: Map<String, String>?,
        isFromLandingPage: Boolean
    ): Boolean {
        val guideAction = GuideActionFactory.create(appRes, paramsMap, isFromLandingPage)
        return guideAction?.canLaunch(appContext) ?: false
    }

    /**
     * Decide whether this ad slot can be shown right now.
     *
     * @param pos The ad slot
     * @param realAdPos The ad position used for frequency control
     * @return true if the slot can be shown right now
     */
    fun canShow(pos: AdPos, realAdPos: String): Boolean {
        val configEntry = onlineConfig.getGuideConfig(pos)
        
        if (configEntry == null) {
            return false
        }

        // This runs before the availability check, so installed packages are queried on every
        // call, even when the slot is unavailable.
        val pkgMatch = matchesPackage(appContext, configEntry)
        val typeFour = pos.isTypeFour
        val typeFive = pos.isTypeFive
        // shouldShowAd runs only when the slot is available, because && short-circuits.
        if (isAvailable(pos) && shouldShowAd(realAdPos)) {
            // Outcome by slot type: type-four slots need a matching package installed. Type-five
            // slots show whether or not one is installed. All other slots show only when no
            // matching package is installed.
            if (pkgMatch && (typeFour || typeFive)) {
                return true
            }

            if (!pkgMatch && !typeFour) {
                return true
            }
        }

        return false
    }

    /**
     * Record that this ad slot was shown. Call this when a guide is actually shown to the user.
     *
     * @param adPos The ad slot
     */
    fun recordShow(adPos: String) {
        // The count is read from sp outside the editor and written back incremented. Slot time and
        // global time come from two separate clock reads.
        sp.edit {
            val countKey =
                "show_count" + adPos
            val currentCount = sp.getInt(countKey, 0)
            putInt(countKey, currentCount + 1)
            putLong("last_show_time" + adPos, System.currentTimeMillis())
            // Also record global show time
            putLong("last_show_timeglobal", System.currentTimeMillis())
        }
    }

    /**
     * @return Whether the interstitial ad is successfully shown
     */
    fun showInterstitial(
        context: Context,
        pos: AdPos,
        realAdPos: String,
        listener: IPlayerGuide.GuideCallback
    ): Boolean {
        return if (canShow(pos, realAdPos))
            LarkSelfInterstitialAdActivity.launch(
                context,
                pos.id,
                PlayerGuideInterstitialWrapper(pos, realAdPos, listener),
            )
        else
            false
    }

    override fun canShowGuide(
        pos: AdPos,
        paramsMap: Map<String, String>?
    ): Boolean {
        val appRes = PlayerGuideMapper.map(pos)
        return canShowAppRes(appRes, paramsMap, false)
    }

    /**
     * Check if guide configuration is available for given ad position.
     * <p>
     * This method performs complete validation including:
     * <ul>
     *   <li>Configuration validity</li>
     *   <li>Guide enabled status</li>
     *   <li>SDK version compatibility</li>
     *   <li>Architecture compatibility</li>
     *   <li>Media type support</li>
     * </ul>
     * </p>
     *
     * @param pos advertisement position identifier
     * @return true if configuration is available and valid
     */
    fun isAvailable(pos: AdPos): Boolean {
        val entry = onlineConfig.getGuideConfig(pos) ?: return false

        // Check if config is valid
        if (!isValidEntry(entry)) {
            return false
        }

        // Check if enabled
        val enabled: Boolean = GuideConfigUtils.getBooleanConfig(
            entry, IPlayerGuideConfig.Key.ENABLED.getName(), true
        )
        if (!enabled) {
            return false
        }

        // Check min SDK version
        val minSdk = GuideConfigUtils.getIntConfig(
            entry, IPlayerGuideConfig.Key.MIN_SDK.getName(), 16
        )
        if (Build.VERSION.SDK_INT < minSdk) {
            return false
        }

        // Check arch support
        if (!matchesArch(entry)) {
            return false
        }

        // Check media type support
        if (!matchesMediaType(entry, pos)) {
            return false
        }

        // app_name is read but not required
        GuideConfigUtils.getStringConfigOr(
            entry, IPlayerGuideConfig.Key.APP_NAME.getName(), ""
        )

        return true
    }

    companion object {
        val TAG: String = PlayerGuide::class.java.getSimpleName()

        /**
         * Singleton instance with thread safety
         */
        @JvmStatic
        val instance: PlayerGuide
            get() = instanceLazy.value

        /**
         * Kotlin's default lazy is synchronized, so only one instance is ever created across
         * threads.
         */
        private val instanceLazy = lazy { PlayerGuide(AppContext.get()) }

        /**
         * hardware_architecture_match_verifier
         *
         * @param configEntry guide configuration entry
         * @return true if architecture is supported
         */
        private fun matchesArch(configEntry: IPlayerGuideConfig.GuideConfig): Boolean {
            val supportedArchs = GuideConfigUtils.getStringArrayConfig(
                configEntry,
                IPlayerGuideConfig.Key.ARCH.getName()
            )

            // An empty or missing arch list allows every device. Otherwise, at least one device
            // ABI must appear in the list.
            if (supportedArchs == null || supportedArchs.isEmpty()) {
                return true // No arch restriction means support all
            }

            val supportedSet: MutableSet<String?> = HashSet(supportedArchs.toMutableList())
            val abis = DeviceInfo2.getSupportedAbis()

            for (abi in abis) {
                if (supportedSet.contains(abi)) {
                    return true
                }
            }

            return false
        }

        /**
         * media_type_verification
         *
         * @param configEntry guide configuration entry
         * @param adPos  advertisement position identifier
         * @return true if media type is supported
         */
        private fun matchesMediaType(
            configEntry: IPlayerGuideConfig.GuideConfig,
            adPos: AdPos
        ): Boolean {
            val supportedTypes = GuideConfigUtils.getStringArrayConfig(
                configEntry, IPlayerGuideConfig.Key.SUPPORT_MEDIA_TYPE.getName()
            )
            // Unlike arch, an empty or missing media type list rejects the slot.
            if (supportedTypes == null || supportedTypes.isEmpty()) {
                return false
            }

            for (typeStr in supportedTypes) {
                // Names that fromName does not recognise are skipped, not treated as errors.
                val mediaType = IPlayerGuide.MediaType.fromName(typeStr)
                if (mediaType != null && adPos.getMediaTypes().contains(mediaType)) {
                    return true
                }
            }

            return false
        }

        /**
         * package_installation_verification
         *
         * @param context Android context
         * @param configEntry guide configuration entry
         * @return true if a matching package is installed
         */
        private fun matchesPackage(
            context: Context,
            configEntry: IPlayerGuideConfig.GuideConfig
        ): Boolean {
            // Try single package name first
            val packageName = GuideConfigUtils.getStringConfig(
                configEntry, IPlayerGuideConfig.Key.PACKAGE_NAME.getName()
            )
            // Without a primary package name, the filtered package list is never consulted, so the
            // result is false.
            if (packageName.isNullOrEmpty()) {
                return false
            }
            if (PackageChecker.isInstalled(context, packageName)) {
                return true
            }

            // If not installed, try filtered package names
            val filteredPackages = GuideConfigUtils.getStringArrayConfig(
                configEntry,
                IPlayerGuideConfig.Key.FILTERED_PACKAGE_NAMES.getName()
            )
            if (filteredPackages != null) {
                for (pkg in filteredPackages) {
                    if (PackageChecker.isInstalled(context, pkg)) {
                        return true
                    }
                }
            }

            return false
        }
    }

    override fun getConfig(): IPlayerGuideConfig {
        return onlineConfig
    }

    // The guide interface's names for the checks above.
    override fun isEnabled(adPos: AdPos, mediaType: String): Boolean = canShow(adPos, mediaType)

    override fun dismiss(feedId: String) = recordShow(feedId)

    override fun showGuide(context: Context, adPos: AdPos, mediaType: String, callback: IPlayerGuide.GuideCallback): Boolean =
        showInterstitial(context, adPos, mediaType, callback)

    override fun show(appRes: AppRes, options: Map<String, String>?, isFromLandingPage: Boolean) {
        GuideActionFactory.create(appRes, options, isFromLandingPage)?.launch(appContext)
    }

    override fun isGuideReady(appRes: AppRes, options: Map<String, String>?, withAutoClick: Boolean): Boolean =
        canShowAppRes(appRes, options, withAutoClick)

    suspend fun hasResourceCache(context: Context, url: String, listener: MediaUrlLoader.Callback) {

        // If the cache lookup takes longer than 1000 ms, the result is null. That case is treated
        // like a miss: the URL is warmed up and the listener receives false.
        val result = withTimeoutOrNull(1000) { AdResourceService.get(context).hasCache(url) }

        if (result == null || result == false) {
            AdResourceService.get(context).warmUp(url)
        }

        AppLog.logDebug(TAG, "result = $result")



        // The listener is called exactly once, whether the result was a hit, a miss or a timeout.
        listener.onComplete(result ?: false)
    }
}
