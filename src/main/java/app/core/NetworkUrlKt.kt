/*
 * Uses URLUtil to check whether the string is an http or https URL.
 */
package app.core

import android.webkit.URLUtil

internal fun String.isNetworkUrl(): Boolean = URLUtil.isNetworkUrl(this)
