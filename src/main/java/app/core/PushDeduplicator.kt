package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers the campaign ids of the last [MAX_IDS] pushes handled, so the same push delivered
 * twice is shown once.
 */
class PushDeduplicator private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("push_dedup", Context.MODE_PRIVATE)

    /** True the first time an id is seen (and records it); a blank id cannot be checked and counts as unique. */
    @Synchronized
    fun isUnique(campaignId: String?): Boolean {
        if (campaignId.isNullOrBlank()) return true
        val ids = prefs.getString(KEY_IDS, null)?.split(SEPARATOR)?.filter { it.isNotEmpty() }.orEmpty()
        if (campaignId in ids) return false
        val kept = (ids + campaignId).takeLast(MAX_IDS)
        prefs.edit().putString(KEY_IDS, kept.joinToString(SEPARATOR)).apply()
        return true
    }

    companion object {
        private const val KEY_IDS = "handled_campaign_ids"
        private const val SEPARATOR = "\n"
        private const val MAX_IDS = 100

        @Volatile
        private var instance: PushDeduplicator? = null

        @JvmStatic
        fun getInstance(context: Context): PushDeduplicator =
            instance ?: synchronized(this) { instance ?: PushDeduplicator(context).also { instance = it } }
    }
}
