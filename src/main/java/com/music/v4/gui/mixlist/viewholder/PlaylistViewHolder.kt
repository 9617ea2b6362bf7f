/*
 * Binds one playlist row (title, optional subtitle, unread dot, unlock badge and cover) and sends
 * its taps on to navigation, playback or a bottom sheet. A row tap first lets PlayListUtils try to
 * navigate, and plays and opens the playlist itself only when that returns false. The unlock icon
 * starts an unlock flow tagged "unlock_button"/"downloaded_songs". Its success event arrives
 * through EventBus, because bindData registers the holder and onDetached unregisters it. The
 * companion factory chooses the holder class from a type code and builds the list item.
 */
package com.music.v4.gui.mixlist.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.music.player.eventbus.UnlockPlaySuccessEvent
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.util.UnlockUtil
import com.music.player.module.base.util.playDownloadedSongs
import com.music.player.module.base.widget.LPImageView
import com.music.v4.gui.fragment.bottomsheet.PlaylistBottomSheet
import com.music.v4.gui.model.PlaylistInfo
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import app.core.CacheStrategy
import app.core.CropTransformation
import app.core.EventBusHelper
import app.core.GlideProvider
import app.core.ListItem
import app.core.ViewHolderFactory4
import app.core.IntentNavigator
import app.core.dpToPx
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class PlaylistViewHolder(
    context: Context,
    itemView: View
) : BaseViewHolder<PlaylistItem>(context, itemView) {

    protected val mTvTitle: TextView = itemView.findViewById(R.id.aex)
    private val mTvSubTitle: TextView = itemView.findViewById(R.id.aem)
    private val mImgCover: LPImageView = itemView.findViewById(R.id.sh)
    private val mBtnMore: ImageView = itemView.findViewById(R.id.t7)
    private val mIvUnreadStatus: View = itemView.findViewById(R.id.ags)
    private val mIvUnlock: View = itemView.findViewById(R.id.uf)

    init {
        itemView.setOnClickListener {
            // data may be null here, and onItemClick then does nothing.
            onItemClick(data)
        }

        mBtnMore.setOnClickListener {
            // No bottom sheet opens while no item is bound.
            data?.let { showMoreSheet(it) }
        }
        mIvUnlock.setOnClickListener {
            // These two tags are the ones onMessageEvent checks, so a successful unlock started
            // here goes on to play the downloaded songs.
            IntentNavigator.openUnlockPlay(context, "unlock_button", "downloaded_songs", null)
        }
    }

    /**
     * The sheet needs an Activity, so with any other context the tap is silently ignored.
     */
    private fun showMoreSheet(data: PlaylistItem) {
        (context as? Activity)?.let {
            // A null mediaList stays null in both branches and is passed to the sheet as null.
            val medias = if (data.type == 7) {
                // 我下载的列表排除本地媒体
                data.mediaList?.filter { item -> !item.isLocalUri }?.toList()
            } else {
                data.mediaList
            }
            PlaylistBottomSheet(
                PlaylistInfo(
                    data.id,
                    data.title,
                    medias,
                    cover = data.cover
                ),
                PlayListUtils.getPlaylistTrackingSource(data, source),
                it
            ).show()
        }
    }

    /**
     * Open so subclasses can replace the tap behaviour; a null item is ignored.
     */
    open fun onItemClick(data: PlaylistItem?) {
        data?.let {
            // A true result means PlayListUtils handled the navigation itself. On false the holder
            // starts playback and opens the screen, passing the id twice. The source gets a
            // "_collected" suffix, so "home" becomes "home_collected" and a null source becomes
            // "collected".
            if (!PlayListUtils.navigateToPlaylist(it, context as? Activity?, source)) {
                PlayListUtils.playPlaylistItem(it)
                // An unknown (null) repository flag is treated as false.
                val isNewRepository = it.isNewContentRepository ?: false
                IntentNavigator.openPlaylistOrOnline(
                    context,
                    isNewRepository,
                    it.id,
                    source?.plus("_collected") ?: "collected",
                    it.id,
                    it.title
                )
            }
        }
    }

    /**
     * Delivered on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnlockPlaySuccessEvent) {
        // The badge is hidden on every unlock success, whatever its tags; only the matching pair
        // also starts playback.
        mIvUnlock.isGone = true
        if (event.unlockType == "unlock_button" && event.positionSource == "downloaded_songs") {
            playDownloadedSongs()
        }
    }

    override fun onDetached() {
        super.onDetached()
        EventBusHelper.unregister(this)
    }

    override fun bindData(pItem: PlaylistItem?) {
        // Registration happens before the null check, so even a null item leaves the holder
        // subscribed until onDetached.
        EventBusHelper.register(this)
        pItem ?: return
        val title = pItem.title ?: ""
        mTvTitle.text = title
        // Only status 1 shows the unread marker; every other value hides it.
        mIvUnreadStatus.isVisible = pItem.status == 1
        val subTitle = pItem.subTitle ?: ""
        mTvSubTitle.text = subTitle
        // A null subtitle becomes "" and the view is hidden, so recycled rows keep no stale text.
        mTvSubTitle.isVisible = subTitle.isNotEmpty()
        // The more button is hidden only for type 1.
        mBtnMore.isVisible = pItem.type != 1
        // 如果是我下载的，而且有会员歌单就显示
        mIvUnlock.isVisible = pItem.type == 7 &&
                UnlockUtil.shouldUnlockMedias(pItem.mediaList, "downloaded_songs")
        // 设置封面图片
        val resIds = PlayListUtils.getPlaylistCoverResIds(PlayListUtils.getPlaylistSourceKey(pItem))
        // Built-in cover resources for the playlist's source key take priority over any remote or
        // media cover.
        if (resIds != null) {
            mImgCover.setDayNightResources(context.theme, resIds)
        } else {
            // A non-empty cover URL wins; otherwise a cover is looked up from mediaList. If
            // mediaList is null, null is passed to load. The image is cropped, then rounded with
            // 8dp corners.
            GlideProvider.getRequestManager(context)
                .load(if (pItem.cover.isNullOrEmpty()) pItem.mediaList?.let { MediaWrapperUtils.findCover(it) } else pItem.cover)
                .apply(CacheStrategy.DEFAULT_OPTIONS)
                .placeholder(R.drawable.us)
                .transform(CropTransformation(), ImageLoaderUtils.RoundCornerTransformation(context.dpToPx(8f)))
                .into(mImgCover)
        }
    }

    companion object PlaylistViewHolderFactory {
        private fun getViewHolderClass(type: Int): Class<*> {
            // Type 2 gives the search row; any other value, including the default 1, gives this
            // class.
            return when (type) {
                2 -> SearchPlaylistViewHolder::class.java
                else -> PlaylistViewHolder::class.java
            }
        }

        /**
         * 创建列表项，根据type
         *
         * type=2: 搜索的列表项
         */
        @JvmStatic
        fun create(
            data: PlaylistItem,
            type: Int = 1,
            source: String? = null,
            extra: Any? = null
        ): ListItem {
            return ViewHolderFactory4.create(getViewHolderClass(type), data, source, extra)
        }
    }
}
