/*
 * Lets the user pick local songs that are not yet in a target playlist or the favorite list,
 * narrow them with a search query, and add the chosen ones. On the first load buildSongItems sorts
 * the local audio library, drops media already in the target, and caches the resulting rows in
 * selectedItems. Later loads only filter that cached list on the io scheduler, so the selection
 * flags kept in each row's state survive new searches. Row callbacks and the select-all toggle
 * change those flags and then call updateActionState to refresh the title, add button and
 * select-all view. Adding reads the selection from the whole cached list, reports an event, shows
 * a toast and finishes the activity.
 */
package com.music.v4.gui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPrefs
import app.core.ListItem
import app.core.MediaUtils
import app.core.ThemeManager
import app.core.TouchEventListener
import app.core.ViewHolderFactory4
import com.music.player.log.PlaylistLogger
import com.music.player.log.SearchLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.activity.ContainerActivity
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.SearchLayout
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable
import rx.schedulers.Schedulers
import java.util.Collections
import kotlin.math.abs

/**
 * 选择本地歌曲并添加到歌单（或收藏），支持搜索过滤
 */
class AddSongsFragment : BaseListFragment<List<ListItem>>(),
    TouchEventListener,
    MultipleSongViewHolder.SelectionListener {
    companion object Factory {
        /**
         * The playlist name travels in the arguments under "playlist_name" and is read back in
         * onCreateView.
         */
        fun create(playlistName: String): AddSongsFragment {
            val args = Bundle()
            val fragment = AddSongsFragment()
            args.putString("playlist_name", playlistName)
            fragment.arguments = args
            return fragment
        }
    }

    private var searchLayout: SearchLayout? = null
    private var toolbar: Toolbar? = null
    private var selectAllView: View? = null
    private var addButton: View? = null

    private var searchContent: String? = null
    private var playlistName: String? = null
    private var actionSource: String? = null

    /**
     * Holds every candidate row, built once by buildSongItems, not only the chosen ones; null
     * means the list has not been built yet.
     */
    private var selectedItems: ArrayList<ListItem>? = null

    /**
     * Makes sure only the first realtime search of this fragment instance is logged.
     */
    private var realtimeSearchTriggered: Boolean = false

    private fun getNoDataTipsContent(): String {
        return if (searchContent.isNullOrBlank()) {
            getString(R.string.vo)
        } else {
            getString(R.string.h8, searchContent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggleSelectAll() {
        // If every visible row is already selected the toggle clears them all, otherwise it
        // selects them all; for example, with 3 of 5 visible rows selected, selectedAll is false
        // and all 5 become selected. Rows hidden by the current search keep their state.
        val selectedAll = with(MultipleSongViewHolder.MultipleSongState) { adapter.getItemList().areAllSelected() }
        adapter.getItemList().forEach {
            with(MultipleSongViewHolder.MultipleSongState) { it.setItemSelected(!selectedAll) }
        }
        // A full refresh, because any visible row may have changed.
        adapter.notifyDataSetChanged()
        updateActionState()
    }

    private fun addSongsToPlaylist() {
        // Taken from the full cached list, so selected rows that the current search hides are
        // still added.
        val mediaList =
            (selectedItems?.let { with(MultipleSongViewHolder.MultipleSongState) { it.selectedMedia() } }) ?: emptyList()

        // A like source writes to favorites; otherwise the songs go to the named playlist only
        // when the name is non-empty, and the report, toast and finish below run either way.
        if (PlayListUtils.isLikeSource(
                actionSource
                    ?: ""
            )
        ) {
            MediaLibraryManager.getInstance().setFavoriteList(mediaList, true)
        } else {
            if (!playlistName.isNullOrEmpty()) {
                MediaLibraryManager.getInstance().addToPlaylist(playlistName, mediaList, false, "")
            }
        }

        PlaylistLogger.reportWithExtras(
            "click_add_songs_add",
            getPositionSource(),
            null,
            playlistName,
            mediaList.size
        ) {
            it.put("from", getActionSource())
        }

        // When the fragment is no longer attached, the toast and finish are skipped.
        val activity = activity ?: return
        if (PlayListUtils.isLikeSource(actionSource ?: "")) {
            ToastUtil.show(activity.getString(R.string.ro))
        } else {
            ToastUtil.show(activity.getString(R.string.added_to_playlist, playlistName))
        }
        activity.finish()
    }

    /**
     * Runs on the io scheduler through loadData. A row matches when the query appears
     * in its name, artist or album, ignoring case. Rows whose data is not a MediaWrapper are
     * dropped while a query is set.
     */
    private fun searchSongs(): List<ListItem> {
        // The rows come from the cache after the first call, so a search only filters and never
        // rebuilds them.
        var items = buildSongItems()
        if (!searchContent.isNullOrBlank()) {
            val query = searchContent ?: ""
            items = items.filter { listItem ->
                when (val media = listItem.data as? MediaWrapper) {
                    null -> false
                    else -> {
                        (media.baseName ?: "").contains(query, ignoreCase = true) ||
                                (media.artistForDisplay ?: "").contains(query, ignoreCase = true) ||
                                (media.albumForDisplay ?: "").contains(query, ignoreCase = true)
                    }
                }
            }
        }
        // toList hands the adapter a new list, separate from the cached ArrayList.
        return items.toList()
    }

    private fun buildSongItems(): List<ListItem> {
        // Built only once; later loads reuse these rows, which keeps their selection but ignores
        // library changes made since.
        if (selectedItems == null) {
            val sortBy = AppPrefs.getMusicSortBy()
            val mediaList = MediaLibraryManager.getInstance().localAudioItems
            // The sign of the preference gives the direction and its absolute value picks the
            // comparator: 2 sorts with comparator 2 ascending, while -2 uses the same comparator
            // reversed. A value of 0 takes the reversed branch.
            if (sortBy > 0) {
                mediaList.sortWith(MediaUtils.getComparator(abs(sortBy)))
            } else {
                mediaList.sortWith(Collections.reverseOrder(MediaUtils.getComparator(abs(sortBy))))
            }
            val addedMediaList =
                if (PlayListUtils.isLikeSource(actionSource ?: "")) {
                    MediaLibraryManager.getInstance().favoriteAudioItems
                } else {
                    // When no playlist matches the name, nothing is excluded and every local song
                    // is offered.
                    MediaLibraryManager.getInstance().findPlaylist(playlistName ?: "")?.media
                        ?: emptyList()
                }
            // Exclusion relies on contains, so equality on MediaWrapper decides what counts as
            // already added. Each row starts unselected, with this fragment as its selection
            // listener.
            selectedItems = ArrayList(mediaList.filter { !addedMediaList.contains(it) }
                .map { media ->
                    ViewHolderFactory4.create(
                        MultipleSongViewHolder::class.java,
                        media,
                        null,
                        MultipleSongViewHolder.MultipleSongState(getPositionSource(), false, this)
                    )
                })
        }
        return selectedItems ?: emptyList()
    }

    private fun setupListeners() {
        // Each search stores the query and reloads from the cache before the search is logged.
        searchLayout?.setOnSearchListener { keywords: String, queryFrom: String ->
            searchContent = keywords
            loadData()
            logSearch(queryFrom)
        }

        selectAllView?.setOnClickListener { toggleSelectAll() }

        addButton?.setOnClickListener { addSongsToPlaylist() }
    }

    private fun logSearch(queryFrom: String) {
        // Realtime searches are logged only once, while searches from any other source are logged
        // every time.
        if (queryFrom == "realtime") {
            if (realtimeSearchTriggered) return
            realtimeSearchTriggered = true
        }
        SearchLogger.report("library_search", null, null, actionSource ?: "", getPositionSource())
    }

    private fun updateTitle(selectSize: Int) {
        val activity = activity ?: return
        // A count of 0 shows the plain title; otherwise the plural text is formatted with the
        // count, so 3 selected songs give the quantity string for 3.
        toolbar?.title = if (selectSize == 0) {
            activity.getString(R.string.add_songs)
        } else {
            // 使用复数资源显示已选数量
            activity.resources.getQuantityString(R.plurals.aq, selectSize, selectSize)
        }
    }

    private fun updateActionState() {
        // Counted over the whole cached list, not only the rows that match the search.
        val selectSize =
            selectedItems?.let { with(MultipleSongViewHolder.MultipleSongState) { it.selectedMedia() } }?.size ?: 0
        updateTitle(selectSize)
        addButton?.isEnabled = selectSize > 0
        // The select-all state reflects only the visible rows, and the view is hidden when the
        // search matches nothing.
        selectAllView?.isSelected = with(MultipleSongViewHolder.MultipleSongState) { adapter.getItemList().areAllSelected() }
        selectAllView?.visibility = if (adapter.getItemList().size > 0) View.VISIBLE else View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val rootView = view ?: return
        // Views are looked up here, after the base class has created the root view.
        toolbar = rootView.findViewById(R.id.aao)
        searchLayout = rootView.findViewById(R.id.a56)
        selectAllView = rootView.findViewById(R.id.ts)
        addButton = rootView.findViewById(R.id.eo)

        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            val isDark = ThemeManager.getThemeMode(this)
            StatusBarUtil.setupStatusBar(this, toolbar, isDark)
        }

        // Listeners are attached only after the views are found. Registering with a
        // ContainerActivity routes its touch events to onTouchEvent until onDestroyView removes
        // this fragment.
        setupListeners()
        (activity as? ContainerActivity)?.addListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Filled in before super.onCreateView so that later searches and the add action can read
        // the name and source.
        playlistName = arguments?.getString("playlist_name")
        actionSource = getActionSource()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? ContainerActivity)?.removeListener(this)
    }

    override fun onTouchEvent(ev: MotionEvent?) {
        // Only ACTION_DOWN is forwarded, together with the focused view, so the search layout can
        // react to a tap outside it.
        if (ev == null || ev.action != MotionEvent.ACTION_DOWN) return
        searchLayout?.onTouchOutside(ev, activity?.currentFocus)
    }

    override fun getLoadKey(loadType: Int): String {
        return ""
    }

    override fun buildItems(data: List<ListItem>): List<ListItem> {
        return data
    }

    /**
     * All matching songs arrive in a single load, so paging never asks for more.
     */
    override fun hasMoreData(data: List<ListItem>): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fg
    }

    override fun onSelectionChanged(selected: Boolean, position: Int) {
        // The position indexes the adapter's current, filtered list; an out-of-range position is
        // ignored.
        val item = adapter.getItemList().getOrNull(position) ?: return
        with(MultipleSongViewHolder.MultipleSongState) { item.setItemSelected(selected) }
        updateActionState()
    }

    override fun getPositionSource(): String {
        return "add_songs"
    }

    /**
     * Data loads as soon as the fragment starts instead of lazily.
     */
    override fun isNeedLazyLoadData() = false

    public override fun loadData(
        offset: String,
        loadType: Int,
    ): Observable<List<ListItem>> {
        // fromCallable delays searchSongs until subscription, and subscribeOn runs it on the io
        // scheduler.
        return Observable.fromCallable(this::searchSongs).subscribeOn(Schedulers.io())
    }

    override fun onDataLoaded(
        data: List<ListItem>?,
        loadType: Int,
        isReload: Boolean,
        totalCount: Int,
    ) {
        super.onDataLoaded(data, loadType, isReload, totalCount)
        updateActionState()
        // Based on the full cached list, not on the filtered result. The search box and add button
        // stay visible when a query matches nothing, and hide only when there are no candidate
        // songs at all.
        val hasData = selectedItems?.isNotEmpty() == true
        addButton?.visibility = if (hasData) View.VISIBLE else View.GONE
        searchLayout?.visibility = if (hasData) View.VISIBLE else View.GONE
    }

    override fun showEmptyState(loadType: Int) {
        super.showEmptyState(loadType)
        val ev = contentView?.findViewById<LPImageView>(R.id.ud)
        ev?.apply {
            this.visibility = View.VISIBLE
            val theme = context.theme
            // The image gets a pair of drawables chosen through the current theme.
            setDayNightResources(theme, intArrayOf(R.drawable.re, R.drawable.rf))
        }
        // The empty message differs depending on whether a query is active.
        contentView?.findViewById<TextView>(R.id.aew)?.text = getNoDataTipsContent()
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // The qualified super picks the SelectionListener's inherited onStartDrag as the
        // implementation to run.
        super<MultipleSongViewHolder.SelectionListener>.onStartDrag(viewHolder)
    }
}
