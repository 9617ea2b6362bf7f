/*
 * Launches an app resource's guide-task web URL in one of four ways, chosen by its open type: an
 * in-app web view, a hybrid page, an external browser, or a silent redirect resolve. canLaunch is
 * the entry point; it shows a toast and then dispatches. The silent path reads the splash ad
 * config to choose between two resolvers, one of which uses configured timeouts. Both resolvers
 * handle their outcome the same way: an optional loading dialog, then the resolved URI is opened
 * unless the click was cancelled, and an AdEvent is posted with code 1 on error, 2 after opening,
 * or 3 when cancelled. parseIntent fills the language placeholder before the parent parses.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.webkit.URLUtil
import androidx.annotation.MainThread
import com.music.player.ads.config.AdsConfigManager
import com.music.player.ads.eventbus.AdEvent
import com.alvatix.player_guide.model.AppRes
import com.alvatix.util.ToastUtil
import java.io.IOException
import javax.inject.Inject
import music.download.free.muiscplayer.offline.mp3player.R

open class GuideTaskAction(private val appRes: AppRes, params: Map<String, String>?, private val fromLandingPage: Boolean) : AppResLaunchHandler(appRes, params, fromLandingPage){

    /**
     * Both injected fields are filled by the init block, so they are set once the constructor
     * returns.
     */
    @Inject
        lateinit var httpClient: okhttp3.OkHttpClient
    @Inject
        lateinit var adTracker: AnalyticsTracker

    interface InjectTarget {
        fun inject(action: GuideTaskAction)
    }

    /**
     * The component is cast to InjectTarget, so the object graph must implement that interface for
     * construction to succeed.
     */
    init {
        val objectGraph: AppComponent =
            app.core.ComponentProvider2.get(AppContext.get()) as AppComponent
        (objectGraph as InjectTarget).inject(this)
    }

    @MainThread
    override fun canLaunch(context: Context): Boolean {
        showGuideToast(context)
        // The result reports whether the launch went ahead. Only the outside branch passes on what
        // openInBrowser returns; every other branch returns true.
        return when (appRes.guideTask.webUrlOpenType) {
            OPEN_TYPE_INSIDE -> {
                // The package name and Play referrer go along as extra parameters, with an empty
                // string when either is absent.
                NavigationManager.openWebView(
                    context,
                    resolveUrl(appRes.guideTask.webUrl, context),
                    mapOf(
                        "package_name" to (appRes.baseInfo?.packageName ?: ""),
                        "referrer" to (appRes.log?.gpReferrer ?: "")
                    )
                )
                true
            }

            OPEN_TYPE_HYBRID -> {
                // This branch hands over the raw webUrl without passing it through resolveUrl.
                NavigationManager.openHybridWebsite(context, appRes.guideTask.webUrl)
                true
            }

            OPEN_TYPE_OUTSIDE -> {
                NavigationManager.openInBrowser(context, resolveUrl(appRes.guideTask.webUrl, context))
            }

            OPEN_TYPE_SILENT -> {
                // Returns true no matter how the redirect resolve later turns out.
                showSplashAd(context)
                true
            }

            else -> {
                // Unknown or missing open types fall back to the browser, using the unresolved
                // URL, and still report true.
                NavigationManager.openInBrowser(context, appRes.guideTask.webUrl)
                true
            }
        }
    }

    @MainThread
    private fun launchRedirect(context: Context) {
        // The dialog is shown only when the show_progress_view param parses as true;
        // String.toBoolean ignores case, so "TRUE" also counts.
        val loadingDialog: LoadingDialog? =
            if (params?.get("show_progress_view")?.toBoolean() == true) {
                LoadingDialog(ActivityTracker2.getTopActivity(), null, false).also {
                    it.show()
                }
            } else null

        val url = resolveUrl(appRes.guideTask.webUrl, context)
        UrlResolver().run {
            setListener(object : UrlResolver.Listener {
                override fun onStart(url: String?) {}

                override fun onCancel(url: String?) {}

                override fun onSuccess(url: String?) {
                    // click_canceled is read when the result arrives rather than at launch, so the
                    // resolved URL is dropped and event 3 is posted.
                    if (params?.get("click_canceled")?.toBoolean() == true) {
                        loadingDialog?.dismiss()
                        EventBus.post(AdEvent(3))
                    } else {
                        NavigationManager.openUri(context, Uri.parse(url))
                        loadingDialog?.dismiss()
                        EventBus.post(AdEvent(2))
                    }
                }

                override fun onError(url: String?, e: Exception?) {
                    // Any resolve error shows a generic toast, closes the dialog and posts event
                    // 1.
                    ToastUtil.showToast(R.string.v4)
                    loadingDialog?.dismiss()
                    EventBus.post(AdEvent(1))
                }
            })
            // Resolving starts only after the listener is attached, so no result can be missed.
            resolve(url)
        }
    }

    @MainThread
    private fun launchWithTimeouts(context: Context, config: SplashAdConfig) {
        val loadingDialog: LoadingDialog? =
            if (params?.get("show_progress_view")?.toBoolean() == true) {
                LoadingDialog(ActivityTracker2.getTopActivity(), null, false).also {
                    it.show()
                }
            } else null

        val url = resolveUrl(appRes.guideTask.webUrl, context)
        // Same flow as launchRedirect, except the resolver uses the config's connect and read
        // timeouts in milliseconds.
        RedirectResolver(
            context,
            url,
            config.appsflyerConnectTimeoutMillisecond,
            config.appsflyerReadTimeoutMillisecond
        )
            .resolve(object : RedirectResolver.Listener {
                override fun onSuccess(url: String) {
                    if (params?.get("click_canceled")?.toBoolean() == true) {
                        loadingDialog?.dismiss()
                        EventBus.post(AdEvent(3))
                    } else {
                        NavigationManager.openUri(context, Uri.parse(url))
                        loadingDialog?.dismiss()
                        EventBus.post(AdEvent(2))
                    }
                }

                override fun onError(e: IOException) {
                    ToastUtil.showToast(R.string.v4)
                    loadingDialog?.dismiss()
                    EventBus.post(AdEvent(1))
                }
            })
    }

    @MainThread
    private fun showSplashAd(context: Context) {
        // A missing config, or one that is not a SplashAdConfig, yields null and falls back to
        // launchRedirect.
        val adConfig = AdsConfigManager.getInstance().getAdConfigByAdPos("new_splash") as? SplashAdConfig
        if (adConfig == null) {
            launchRedirect(context)
        } else {
            if (adConfig.enableAppsflyerPreConnect) {
                launchWithTimeouts(context, adConfig)
            } else {
                launchRedirect(context)
            }
        }
    }

    override fun parseIntent(context: Context): Boolean {
        // The escaped dollar sign makes this match the literal text ${lang}, which is replaced by
        // the current language, or "en" when none is known.
        appRes.guideTask?.webUrl = appRes.guideTask?.webUrl?.replace("\${lang}", LocaleUtils.getLanguage() ?: "en", false)
        return super.parseIntent(context)
    }

    /**
     * A landing URL also needs a guide task whose webUrl is a well-formed URL.
     */
    override fun hasLandingUrl(): Boolean {
        return super.hasLandingUrl()
                && appRes.guideTask != null
                && URLUtil.isValidUrl(appRes.guideTask?.webUrl)
    }

    companion object {
        const val OPEN_TYPE_INSIDE = "inside"
        const val OPEN_TYPE_OUTSIDE = "outside"
        const val OPEN_TYPE_HYBRID = "hybrid"
        const val OPEN_TYPE_SILENT = "silent"
    }
}
