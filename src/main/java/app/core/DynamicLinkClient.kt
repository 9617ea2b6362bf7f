package app.core

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Reads the dynamic link that opened the app (stands in for Firebase Dynamic Links, which Maven
 * Central does not serve). Only long links, which carry their deep link in the "link" parameter,
 * can be read without the link service; anything else gives no link.
 */
class DynamicLinkClient private constructor() {
    fun getDynamicLink(intent: Intent?): Task<DynamicLinkData?> {
        val data = intent?.data
        val link = if (data != null && data.isHierarchical) data.getQueryParameter("link") else null
        return Tasks.forResult(if (link.isNullOrEmpty()) null else DynamicLinkData(Uri.parse(link)))
    }

    companion object {
        private val instance = DynamicLinkClient()

        @JvmStatic
        fun getInstance(): DynamicLinkClient = instance
    }
}
