/*
 * Returns the given context when it is an Activity, otherwise falls back to AppContext's top
 * activity.
 */
package app.core

import android.app.Activity
import android.content.Context

object ContextActivityResolver {
    fun findActivity(context: Context? = null): Activity? {
        return when (context) {
            is Activity -> context
            else -> AppContext.getTopActivity()
        }
    }
}
