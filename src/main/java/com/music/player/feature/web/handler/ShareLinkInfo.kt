/*
 * Gson-parsed share payload from web pages, kept under @Keep so its field names survive shrinking.
 */
package com.music.player.feature.web.handler

import androidx.annotation.Keep

/**
 * 分享数据.
 */
@Keep
data class ShareLinkInfo(val desc: String, val urlLink: String, val imageUrl: String? = null, val source: String? = null) {
    override fun toString(): String {
        return "ShareLinkInfo(desc='$desc', urlLink='$urlLink', imageUrl='$imageUrl')"
    }
}
