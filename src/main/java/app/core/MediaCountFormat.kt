package app.core

import android.content.Context

/** The song count as shown under a sheet or list title ("1 song", "5 songs"). */
fun Context.formatPluralCount(count: Int): String? = MediaUtils.formatPluralCount(this, count)
