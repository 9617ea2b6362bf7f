/*
 * Tells whether an intent can be handled in a context, and builds an intent from a Request,
 * possibly null.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.dradaza.scheme.api.Request

interface IntentResolver {

    fun canHandle(context: Context, intent: Intent): Boolean

    fun buildIntent(context: Context, request: Request): Intent?

}
