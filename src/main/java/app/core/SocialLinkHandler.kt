/*
 * Routes an intent to an email composer or to a Facebook, Instagram or TikTok link, choosing the
 * target from the intent's path extra. buildIntent prepares that intent from a scheme request.
 * canHandle both chooses and launches the target, and returns whether something was started.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.dradaza.scheme.api.Request

/**
 * 包含 e-mail / facebook / ins 等跳转
 */
class SocialLinkHandler : IntentResolver {

    /**
     * Returns false for an empty or unknown path. For a known path, it returns whatever the chosen
     * opener reports.
     */
    override fun canHandle(context: Context, intent: Intent): Boolean {
        val logParams = intent.extras
        val uriPath = intent.getStringExtra("path")
        if (TextUtils.isEmpty(uriPath)) return false

        return when (uriPath) {
            "/email" -> {
                openEmail(context, logParams)
            }
            "/facebook" -> {
                openFacebook(context, logParams)
            }
            "/instagram" -> {
                openInstagram(context, logParams)
            }
            "/tiktok" -> {
                openTikTok(context, logParams)
            }
            else -> false
        }
    }

    override fun buildIntent(context: Context, request: Request): Intent {
        return Intent().apply {
            // Only the path of the base URL selects the target; for example, a base URL ending in
            // /instagram gives the path /instagram. The request's bundle supplies the link
            // parameters.
            putExtra("path", Uri.parse(request.baseUrl).path)
            putExtras(request.toBundle())
        }
    }

    private fun openEmail(context: Context, logParams: Bundle?): Boolean {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // Missing parameters become empty strings, so the composer still opens with blank fields.
        val receiver = logParams?.getString("email") ?: ""
        val subject = logParams?.getString("subject") ?: ""
        val body = logParams?.getString("content") ?: ""
        // Subject and body are URI-encoded for the mailto query, while the receiver is inserted as
        // given.
        emailIntent.data = Uri.parse("mailto:$receiver?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(receiver))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)

        return ActivityUtil2.startChooser(context, Intent.createChooser(emailIntent, null))
    }

    private fun openFacebook(context: Context, logParams: Bundle?): Boolean {
        val appUrl = logParams?.getString("appUrl")
        val httpUrl = logParams?.getString("httpUrl")
        // The app link is used only when it is present and the Facebook app is installed.
        // Otherwise the web URL opens with no package set, and with neither link the method
        // returns false.
        if (!appUrl.isNullOrBlank() && PackageUtils.isInstalled("com.facebook.katana", context)) {
            return IntentNavigator.openUriWithPackage(context, "com.facebook.katana", appUrl)
        }
        if (!httpUrl.isNullOrBlank()) {
            return IntentNavigator.openUriWithPackage(context, null, httpUrl)
        }
        return false
    }

    private fun openInstagram(context: Context, logParams: Bundle?): Boolean {
        val appUrl = logParams?.getString("appUrl")
        val httpUrl = logParams?.getString("httpUrl")
        if (!appUrl.isNullOrBlank() && PackageUtils.isInstalled(PackageUtils.INSTAGRAM_PACKAGE, context)) {
            return IntentNavigator.navigateToIG(context, appUrl)
        }
        if (!httpUrl.isNullOrBlank()) {
            return IntentNavigator.openUriWithPackage(context, null, httpUrl)
        }
        return false
    }

    private fun openTikTok(context: Context, logParams: Bundle?): Boolean {
        val appUrl = logParams?.getString("appUrl")
        // TikTok has no web fallback: without the app or an app link, nothing opens.
        if (!appUrl.isNullOrBlank() && PackageUtils.isInstalled("com.zhiliaoapp.musically", context)) {
            return IntentNavigator.openUriWithPackage(context, "com.zhiliaoapp.musically", appUrl)
        }
        return false
    }
}
