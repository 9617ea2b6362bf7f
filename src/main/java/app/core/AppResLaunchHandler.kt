/*
 * Turns an AppRes launch template into an Intent and decides whether to fire it. launch calls
 * parseIntent, which stores the result in intent, and only then asks the subclass through
 * canLaunch. When canLaunch returns true it runs onLaunched. Subclasses may also supply the
 * fallback toast text, the landing URL and whether a landing page is used. Templates are filled
 * from device values and from paramsMap before they are parsed.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import android.widget.Toast
import com.alvatix.player_guide.model.AppRes
import java.net.URLEncoder

abstract class AppResLaunchHandler(
    private val appRes: AppRes,
    private val paramsMap: Map<String, String>?,
    private val isFromLandingPage: Boolean
) {

    companion object {
        private val TAG = AppResLaunchHandler::class.java.simpleName
    }

    var intent: Intent? = null
    /**
     * Read once at construction; resolveUrl URL-encodes it into {user_agent}.
     */
    private var userAgent: String? = UserAgentUtils.getUserAgent(AppContext.getContext())

    /**
     * Short-circuits: if parsing fails, canLaunch and onLaunched never run. parseIntent can return
     * true with intent still null when there is no launch template.
     */
    fun launch(context: Context): Boolean {
        return parseIntent(context) && canLaunch(context).also {
            if (it) onLaunched(context)
        }
    }

    private fun openUrl(context: Context, urlString: String): Boolean {
        // A URL that URLUtil accepts goes to the in-app web view and always counts as opened;
        // anything else is started as the built intent.
        val intent  = PlayerGuideManager.buildIntent(context, urlString)
        if (URLUtil.isValidUrl(urlString)) {
            NavigationManager.openWebView(context, urlString, null)
            return true
        }

        return NavigationManager.startIntent(context, intent)
    }

    /**
     * Used only when the guide task has no toast text of its own; an empty result shows no toast.
     */
    protected open fun getGuideToast(context: Context, appRes: AppRes): String {
        return ""
    }

    /** The landing page opened before the launch; empty for none. */
    protected open fun getLandingUrl(context: Context, appRes: AppRes): String {
        return appRes.landingPage?.landingPageUrl.orEmpty()
    }

    /** A handler is used only when it has what it needs to launch. */
    val isValid: Boolean
        get() = hasLandingUrl()

    open fun showGuideToast(context: Context) {
        // Without a guide task no toast is shown at all.
        val guideTask = appRes.guideTask ?: return
        if (!TextUtils.isEmpty(guideTask.toastText)) {
            Toast.makeText(context, guideTask.toastText, Toast.LENGTH_LONG).show()
        } else {
            val toast = getGuideToast(context, appRes)
            if (!TextUtils.isEmpty(toast)) {
                Toast.makeText(context, toast, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Consulted only when the handler was not opened from the landing page.
     */
    open fun shouldUseLandingPage(): Boolean {
        return true
    }

    abstract fun canLaunch(context: Context): Boolean
    open fun onLaunched(context: Context) {
    }

    protected fun resolveUrl(url: String?, context: Context): String {
        //添加参数的替换{version}-{random_id}-{android_id}-{click_id}-{gaid}-{user_agent}
        if (url == null) return ""
        var click = url.replace("{version}", DeviceInfo2.getVersionCode(context).toString());
        click = click.replace("{random_id}", SearchHistory.getRandomId().toString());
        click = click.replace("{android_id}", DeviceInfo2.getAndroidId(context));
        // The current time in ms, so each call gives a different click id.
        click = click.replace("{click_id}", System.currentTimeMillis().toString());
        val gaid = AdMobUtil.getAdId(context);
        // With no advertising ID, {gaid} and {advertising_id} stay in the URL as written; likewise
        // {user_agent} stays when there is no agent or encoding throws.
        if (gaid != null && !gaid.isEmpty()) {
            click = click.replace("{gaid}", gaid).replace("{advertising_id}", gaid);
        }
        val userAgent = this.userAgent;
        if (userAgent != null) {
            try {
                val encodeAgent = URLEncoder.encode(userAgent, "UTF-8");
                click = click.replace("{user_agent}", encodeAgent);
            } catch (ignored: Exception) {
            }
        }

        return click;
    }

    protected val params: Map<String, String>?
        get() = paramsMap

    /** Puts each parameter, URL-encoded, in place of its ${key}, and drops the unfilled ones. */
    protected fun fillUrlTemplate(template: String, params: Map<String, String>?): String {
        var url = template
        // Example: "a=${id}&b=${x}" with id="a b" becomes "a=a%20b&b=" after the leftover ${x} is
        // removed.
        params?.forEach { (key, value) -> url = url.replace("\${$key}", Uri.encode(value)) }
        return url.replace("\\$\\{\\S+?\\}".toRegex(), "")
    }

    /**
     * Parses an intent: URI, drops its selector, and clears an explicit component that names this
     * app's own package, so the result is not sent explicitly to this app's components.
     */
    private fun parseLaunchUri(context: Context, uri: String): Intent {
        val parsed = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        parsed.selector = null
        // ANDing with the inverted mask clears only the four URI-grant flags and keeps every other
        // flag.
        parsed.flags = parsed.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        if (parsed.component?.packageName == context.packageName) {
            parsed.component = null
        }
        return parsed
    }

    open fun hasLandingUrl(): Boolean {
        // True only when baseInfo exists and names a non-empty package; isValid returns this.
        return (appRes.baseInfo != null) && !TextUtils.isEmpty(appRes.baseInfo?.packageName)
    }

    /**
     * Opened from the landing page, a non-empty launch.extra is parsed as-is and the template is
     * skipped. When extra is empty, it falls through to the template like any other case.
     * Otherwise a non-empty landing URL is opened first when shouldUseLandingPage allows, and its
     * outcome does not affect the result. Any throwable is reported and yields false.
     */
    open fun parseIntent(context: Context): Boolean {
        try {
            if (isFromLandingPage) {
                val extra = appRes.launch.extra
                if (!extra.isNullOrEmpty()) {
                    intent = parseLaunchUri(context, extra)
                    return true
                }
            } else if (shouldUseLandingPage()) {
                //当列表页打开时，优先判断Landing page url，如果有，以浏览器方式打开Landing page url

                val landingPageUrl = getLandingUrl(context, appRes)
                if (landingPageUrl.isNotEmpty()) {
                    openUrl(context, resolveUrl(landingPageUrl, context))
                }
            }

            val launch = appRes.launch
            // With no launch template, or an empty one, the method still succeeds and leaves
            // intent as it was.
            var launchIntent = launch?.intent ?: return true
            if (launchIntent.isEmpty()) {
                return true
            }
            // Same substitution as fillUrlTemplate: each ${key} takes the URL-encoded value.
            paramsMap?.let { map ->
                for (entry in map.entries) {
                    val from = "\${${entry.key}}"
                    val to: String = Uri.encode(entry.value)
                    launchIntent = launchIntent.replace(from, to)
                }
            }

            // Drop placeholders that no parameter filled
            launchIntent = launchIntent.replace("\\$\\{\\S+?\\}".toRegex(), "")
            AppLog.logDebug(TAG, "map : $paramsMap ")
            AppLog.logDebug(TAG, "Intent : $launchIntent ")
            intent = parseLaunchUri(context, launchIntent)
            // The filled template is written back into extra, so a later landing-page parse of
            // this same AppRes reuses it directly.
            appRes.launch.extra = launchIntent
            return true
        } catch (e: Throwable) {
            AppLog.reportCaught(e)
        }
        return false
    }
}
