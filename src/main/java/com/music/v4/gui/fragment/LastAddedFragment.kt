/*
 * Shows the media returned by groupLocalMediaByKey as one flat list, with a title row for each
 * non-empty group followed by that group's song rows. loadData runs the grouping on the IO
 * scheduler, and buildItems flattens the groups into rows. LastAddedAdapter then swaps in the new
 * rows and animates the change through a DiffUtil pass driven by DiffCallBack. The fragment
 * registers with the event bus and the media library in onCreateView and unregisters in
 * onDestroyView, so callbacks only arrive while a view exists.
 */
package com.music.v4.gui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import app.core.AdapterExtra
import app.core.EventBusHelper
import app.core.LastAddedItem
import app.core.ListItem
import app.core.MediaListener
import app.core.ThemeManager
import app.core.ViewHolderFactory4
import app.core.groupLocalMediaByKey
import com.music.player.eventbus.DeletePlaylistEvent
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.LastAddedTitleViewHolder
import com.music.v4.gui.model.PlaylistInfo
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.schedulers.Schedulers
import java.util.ArrayList

class LastAddedFragment : BaseListFragment<List<LastAddedItem>>(),
    MediaRepository.MediaLibraryListener, MediaListener {

    /**
     * addData replaces the whole list and lets DiffUtil work out the inserts, removals and moves
     * instead of refreshing everything; the position, animation and favorite arguments are
     * ignored.
     */
    class LastAddedAdapter(context: Context, itemDataList: List<ListItem>?) :
        BaseAdapter(context, itemDataList) {

        override fun addData(
            itemList: List<ListItem>?,
            lastPlayedPosition: Int,
            animation: Boolean,
            favorite: Boolean
        ) {
            if (itemList == null) return
            // The old rows are copied before the backing list is cleared in place, because
            // otherwise the diff would compare the new list with itself; a null list leaves the
            // adapter untouched.
            val oldData = arrayListOf<ListItem>().apply { addAll(getItemList()) }
            getItemList().clear()
            getItemList().addAll(itemList)

            val result = DiffUtil.calculateDiff(DiffCallBack(oldData, itemList))
            result.dispatchUpdatesTo(this)
        }
    }

    /**
     * Title rows match by group title and song rows by MediaWrapper equality, and a title never
     * matches a song; a position out of range maps to null and so compares as different.
     */
    class DiffCallBack(private val oldList: List<ListItem>, private val newList: List<ListItem>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldData = if (oldItemPosition >= 0 && oldItemPosition < oldList.size) {
                oldList[oldItemPosition].data
            } else {
                null
            }
            val newData = if (newItemPosition >= 0 && newItemPosition < newList.size) {
                newList[newItemPosition].data
            } else {
                null
            }
            if (oldData is LastAddedItem && newData is LastAddedItem) {
                return oldData.title == newData.title
            }
            if (oldData is MediaWrapper && newData is MediaWrapper) {
                return oldData == newData
            }
            return false
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Always false, so every matched row is reported as changed and rebound even if
            // nothing in it differs.
            return false
        }
    }

    /**
     * Removes the song row at position, and also the group's title row if that song was the
     * group's last one. Position 0 is rejected because buildItems always puts a title first.
     * Example: a title at 3 with one song at 4; removing index 3 shifts the song to 3, which is
     * position - 1, so both rows go.
     */
    private fun removeMedia(item: MediaWrapper, position: Int) {
        val items = adapter.getItemList()
        if (position <= 0 || position >= items.size) {
            return
        }
        var firstLastAddedItemPos = 0
        // 从当前位置向前查找所属分组的标题
        for (i in (0..position).reversed()) {
            if (items[i].data is LastAddedItem) {
                firstLastAddedItemPos = i
                break
            }
        }
        var lastAddedItem: LastAddedItem? = items[firstLastAddedItemPos].data as? LastAddedItem
        // The group's own list is edited as well, so the emptiness check below sees the removal.
        lastAddedItem?.list?.remove(item)


        if (lastAddedItem?.list.isNullOrEmpty()) {
            val songsTitlePos = position - 1//歌曲信息一定是在标题的后面
            // 没有这个播放列表了，那么这个播放列表和后面的歌曲都需要被移除
            val newItems = arrayListOf<ListItem>()
            items.run {
                newItems.addAll(this)
                newItems.removeAt(firstLastAddedItemPos)
                newItems.removeAt(songsTitlePos)
            }
            // The rebuilt list goes through addData, so DiffUtil reports both removals.
            adapter.addData(newItems, 0)
        } else {
            //只移除 listItems 里面单首歌曲数据
            adapter.removeItem(position)
        }
        // Once the last row is gone, the empty state is shown.
        if (adapter.itemCount == 0) {
            showEmptyState(0)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbar = view?.findViewById<Toolbar>(R.id.aao)
        val activity = activity as? AppCompatActivity
        // The layout's toolbar becomes the activity's action bar and gets the screen title.
        activity?.setSupportActionBar(toolbar)
        activity?.supportActionBar?.setTitle(activity.getString(R.string.r9))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val toolbar = root?.findViewById<Toolbar>(R.id.aao)
        activity?.run {
            // The status bar is coloured for the current theme, using the toolbar from the
            // inflated layout.
            StatusBarUtil.setStatusBarColor(this, toolbar, ThemeManager.getThemeModelKey(this))
        }
        EventBusHelper.register(this)
        MediaLibraryManager.getInstance().addListener(this)
        return root
    }

    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        MediaLibraryManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    /**
     * Every song from every group is first gathered into localSongs, and each song row gets a
     * PlaylistInfo holding that full list with its group title as playlistId. Empty groups are
     * skipped, so no title appears without songs. Example: A[s1,s2], B[], C[s3] gives rows titleA,
     * s1, s2, titleC, s3, each song carrying medias [s1,s2,s3].
     */
    override fun buildItems(data: List<LastAddedItem>): List<ListItem>? {
        if (data.isEmpty()) {
            return arrayListOf()
        }
        val localSongs = arrayListOf<MediaWrapper>()
        data.iterator().forEach {
            it.list?.let {
                it.forEach {
                    localSongs.add(it)
                }
            }
        }
        return ArrayList<ListItem>().apply {
            for (item in data) {
                if (item.list.isNullOrEmpty()) {
                    continue
                }
                this.add(
                    ViewHolderFactory4.create(
                        LastAddedTitleViewHolder::class.java,
                        item,
                        positionSource = getPositionSource()
                    )
                )
                AbsAudioViewHolder.createItems(
                    item.list,
                    getPositionSource(),
                    extra = AdapterExtra(PlaylistInfo(medias = localSongs, playlistId = item.title), this@LastAddedFragment)
                ).let {
                    this.addAll(it)
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.gf
    }

    /**
     * No paging key is used; hasMoreData returns false, so a single load returns all groups.
     */
    override fun getLoadKey(loadType: Int): String {
        return ""
    }

    override fun loadData(
        offset: String,
        loadType: Int
    ): Observable<List<LastAddedItem>> {
        // groupLocalMediaByKey runs on the IO scheduler, off the main thread.
        return Observable.fromCallable<List<LastAddedItem>> { groupLocalMediaByKey() }
            .subscribeOn(Schedulers.io())
    }

    override fun hasMoreData(data: List<LastAddedItem>): Boolean {
        return false
    }

    override fun getPositionSource(): String = "home_added"

    override fun isNeedLazyLoadData(): Boolean {
        return false
    }

    override fun createAdapter(): BaseAdapter = LastAddedAdapter(mActivity, null)

    /**
     * Library and playlist changes reload and regroup from scratch, while favorite, history and
     * online playlist changes are ignored.
     */
    override fun onMediaLibraryUpdated() {
        loadData()
    }

    override fun onFavoriteListUpdated() {
    }

    override fun onPlayListUpdated(tag: String?, playlistId: String?) {
        loadData()
    }

    override fun onPlayHistoryUpdated() {
    }


    override fun onOnlinePlayListUpdated(songId: String?) {

    }

    override fun onMediaMoved(wrapper: MediaWrapper, position: Int) {
        removeMedia(wrapper, position)
    }

    override fun onMediaItemUpdated(mediaId: String?) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs on the main thread, where the adapter may be touched, and only rebinds rows without
     * regrouping.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(deletePlaylistEvent: DeletePlaylistEvent?) {
        adapter.notifyDataSetChanged()
    }

}
