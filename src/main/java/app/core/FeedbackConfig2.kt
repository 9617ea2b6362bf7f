package app.core

import android.content.Context
import android.content.pm.PackageManager
import com.brarofen.feedback.model.RemoteFeedbackConfig
import java.util.Locale
import java.util.UUID

/**
 * Settings of the feedback screens. loadSettings reads the help centre and config addresses, the
 * help centre's auth header, article section ids and the default reply address from the app's
 * manifest meta-data (`feedback.*` keys); a missing key reads as empty. The two addresses follow the
 * replacement servers' setting (ServerConfig.getServerSetting) when the start gives one. The language follows the
 * device locale, and the random id is made once per install and kept in preferences.
 */
object FeedbackConfig2 {

    /** The install channel, written into every ticket. */
    @JvmField
    var localDebugTag: String? = null

    @JvmStatic
    var zendeskUrl: String = ""
        private set

    private var zendeskAuth = ""
    private var configUrl = ""
    private var topArticlesId = ""
    private var allArticlesId = ""
    private var defaultEmail = ""
    private var randomId: String? = null

    @JvmStatic
    fun loadSettings(context: Context) {
        val meta = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        fun read(key: String) = meta?.get("feedback.$key")?.toString().orEmpty()
        // The replacement servers given to the start, when given, serve both.
        val server = ServerConfig.getServerSetting()?.plus("/")
        zendeskUrl = server ?: read("zendesk_url")
        zendeskAuth = read("zendesk_auth")
        configUrl = server ?: read("config_url")
        topArticlesId = read("top_articles_id")
        allArticlesId = read("all_articles_id")
        defaultEmail = read("default_email")
        val prefs = context.getSharedPreferences("feedback_settings", Context.MODE_PRIVATE)
        randomId = prefs.getString("random_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("random_id", it).apply()
        }
    }

    /** Help centre locale, e.g. "en-us" or "pt-br"; a bare language when there is no country. */
    @JvmStatic
    val language: String
        get() {
            val locale = Locale.getDefault()
            return if (locale.country.isNullOrEmpty()) locale.language.lowercase(Locale.US)
            else (locale.language + "-" + locale.country).lowercase(Locale.US)
        }

    /** Search runs in the device language only, whatever the country. */
    @JvmStatic
    val searchLanguage: String
        get() = Locale.getDefault().language.lowercase(Locale.US)

    /** The new home (issue categories) is shown when remote config gives categories. */
    @JvmStatic
    fun isNewHome(): Boolean = !RemoteFeedbackConfig.config?.categories.isNullOrEmpty()

    @JvmStatic
    fun getConfigUrl(context: Context): String {
        if (configUrl.isEmpty()) loadSettings(context)
        return configUrl
    }

    @JvmStatic
    fun getZendeskAuth(): String = zendeskAuth

    @JvmStatic
    fun getTopArticlesId(): String = topArticlesId

    @JvmStatic
    fun getAllArticlesId(): String = allArticlesId

    @JvmStatic
    fun getDefaultEmail(): String = defaultEmail

    /** The address a ticket is sent from when the user gives none. */
    @JvmStatic
    val defaultSubject: String
        get() = defaultEmail

    @JvmStatic
    fun getRandomId(): String = randomId ?: UUID.randomUUID().toString().also { randomId = it }
}
