package app.core

import android.net.Uri

/** The deep link that a dynamic link carries (stands in for Firebase Dynamic Links' link data). */
class DynamicLinkData(val link: Uri?) {
    override fun toString(): String = "DynamicLinkData(link=$link)"
}
