/*
 * Adds keyword highlighting to the local video row when it appears in search results, and plays a
 * tapped item on its own rather than as part of a playlist. The query comes from a "query" entry
 * in the map held by the VideoExtraInfo extra. If that entry is missing or blank, the row keeps
 * the parent's look and no search history is saved.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.AppPrefs
import app.core.FileUtils
import app.core.IntentNavigator
import app.core.VideoExtraInfo
import app.core.ViewUtils.highlightKeyword
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper

/**
 * 用于搜索视频列表
 * */
class LocalSearchVideoViewHolder(
    context: Context,
    itemView: View
) : LocalVideoViewHolder(context, itemView) {

    override fun bindData(media: MediaWrapper?) {
        super.bindData(media)
        // Each safe cast yields null on a type mismatch, so any unexpected extra shape behaves
        // like an absent query.
        val query = ((extra as? VideoExtraInfo)?.extra as? Map<*, *>)?.get("query") as? String
        if (query.isNullOrBlank()) {
            return;
        }
        media?.let { media ->
            if (titleView.highlightKeyword(query, media.title)) {
                // 标题内容匹配成功
            } else {
                // The file-name match is tried only when the title did not match, and only that
                // case changes source, which playMedia later uses as the category and the log
                // source.
                if (sizeView.highlightKeyword(query, FileUtils.getFileNameWithoutExtension(media.fileName))) {
                    source = "library_search_file_name"
                }
            }
        }
    }

    override fun playMedia(media: MediaWrapper) {
        media.removeFlags(4)
        media.setCategory(source)
        IntentNavigator.startAudioPlayerUri(context, media.uri)
        MediaPlayLogger.reportSimple(
            "click_media", source, media
        )
        val query = ((extra as? VideoExtraInfo)?.extra as? Map<*, *>)?.get("query") as? String
        if (query.isNullOrBlank()) {
            return;
        }
        // 保存搜索记录
        AppPrefs.addSearchHistory(query)
    }

    /**
     * An empty override, so a long press in search results does nothing but is still consumed.
     */
    override fun showMenu(view: View) {

    }
}
