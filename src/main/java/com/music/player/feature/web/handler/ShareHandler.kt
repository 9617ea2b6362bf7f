/*
 * Bridge method that turns the page's shareLinkInfo JSON into a ShareLinkInfo and opens the link
 * share sheet, using desc as the title. A missing source becomes "web share", and the content type
 * is fixed to "url".
 */
package com.music.player.feature.web.handler

import android.content.Context
import app.core.AppLog
import app.core.GsonHolder
import com.music.player.feature.share.ShareUtils
import com.dradaza.hybrid.bridge.HandlerMethod
import com.dradaza.hybrid.bridge.Parameter
import com.dradaza.hybrid.handler.base.BaseHandler

/**
 * 分享url.
 */
class ShareHandler : BaseHandler() {

    @HandlerMethod
    fun shareLink(@Parameter("shareLinkInfo") json: String) {
        // JSON that cannot be parsed is logged and the call returns without sharing. A literal
        // JSON null parses to null and also returns silently.
        val shareBean = runCatching {
            GsonHolder.getGson().fromJson(json, ShareLinkInfo::class.java)
        }.onFailure {
            AppLog.logThrowable(it)
        }.getOrNull() ?: return

        val context: Context = context
        val title = shareBean.desc
        val imageUrl = shareBean.imageUrl
        val urlLink = shareBean.urlLink
        var source = shareBean.source
        if (source == null) {
            source = "web share"
        }
        ShareUtils.showLinkShare(context, urlLink, title, imageUrl, source, "url", "")
    }

    private companion object {

    }
}
