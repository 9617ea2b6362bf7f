/*
 * Shows one album search result. The search keyword, carried as a String extra, is highlighted in
 * the title, the track count is shown as a plural string, and a rounded cover is found from the
 * album's media list. A tap opens the album's playlist and then saves a non-blank keyword to
 * search history. The more button opens an AlbumBottomSheet. Both actions use the source suffixed
 * with "_albums".
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media.R
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.v4.gui.fragment.bottomsheet.AlbumBottomSheet
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import app.core.AlbumArtistData
import app.core.AppPrefs
import app.core.ViewUtils.highlightKeyword
import app.core.formatPluralCount
import app.core.IntentNavigator

class SearchAlbumViewHolder(
    context: Context,
    itemView: View
) : BaseViewHolder<AlbumArtistData>(context, itemView) {
    /**
     * The title id comes from the androidx.media R class, while the other views use the app's R.
     */
    private val mTvTitle = itemView.findViewById<TextView>(R.id.title)
    private val mTvSecondTitle = itemView.findViewById<TextView>(music.download.free.muiscplayer.offline.mp3player.R.id.a8i)
    private val mImgCover = itemView.findViewById<ImageView>(music.download.free.muiscplayer.offline.mp3player.R.id.i0)

    init {
        itemView.findViewById<View>(music.download.free.muiscplayer.offline.mp3player.R.id.t7).setOnClickListener {
            // showMoreSheet returns early for a null item.
            showMoreSheet(data)
        }
        itemView.setOnClickListener {
            // Navigation happens before the keyword is saved, and data?.list may be null.
            IntentNavigator.openPlaylistByAlbum(
                context, data?.list, positionSource, "/audio/sencondary/album",
            )
            // 记入记录
            val keyword = extra as? String
            // A missing, non-String or blank extra skips the history entry.
            if (keyword.isNullOrBlank()) return@setOnClickListener
            AppPrefs.addSearchHistory(keyword)
        }
    }

    /**
     * A source of "search" gives "search_albums"; a null source gives null.
     */
    val positionSource: String?
        get() = source?.plus("_albums")

    private fun showMoreSheet(data: AlbumArtistData?) {
        // The sheet needs a live AppCompatActivity; a finishing or non-compat context shows
        // nothing.
        val activity = context as? AppCompatActivity ?: return
        if (activity.isFinishing) return
        data ?: return
        AlbumBottomSheet(data, positionSource, activity).show()
    }

    override fun bindData(item: AlbumArtistData?) {
        item ?: return
        val keyword = extra as? String
        // 标题上标注搜索的关键词
        mTvTitle?.let {
            // A null keyword becomes "", and a null title becomes "".
            it.highlightKeyword(keyword ?: "", item.title ?: "")
        }
        // The count is the size of the album's list.
        mTvSecondTitle?.text = context.formatPluralCount(item.list.size)
        // Loads with a 4f corner radius and the wk drawable as placeholder.
        ImageLoaderUtils.loadRounded(
            context,
            MediaWrapperUtils.findCover(item.list),
            music.download.free.muiscplayer.offline.mp3player.R.drawable.wk,
            4f,
            mImgCover,
            null
        )
    }
}
