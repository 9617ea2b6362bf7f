/*
 * Shows a list of songs in a multi-select mode and applies bulk actions to the selected songs:
 * play next, add to playlist, hide and delete. newInstance fills the static CACHED_MEDIAS list,
 * loadData copies it, and buildItems wraps each song in a list item that carries its own selection
 * state. Row taps come back through onSelectionChanged, which updates that state and calls
 * refreshSelectionState to recompute the title, the select-all flag and which buttons are enabled.
 * On back, for created-playlist sources, a changed row order is written back to the playlist.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.gui.dialogs.MultipleDeleteDialog
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.showAddToPlaylistDialog
import com.music.player.module.common.multiple.MultipleItemTouchHelper
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.alvatix.util.ToastUtil
import app.core.AnalyticsEvent
import app.core.AppLog
import app.core.BottomSheetHelper
import app.core.ComponentProvider
import app.core.ListItem
import app.core.ViewHolderFactory4
import app.core.ViewUtils2
import app.core.SensorAnalyticsTracker
import app.core.ThemeManager
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable

class MultipleOperationFragment : BaseListFragment<List<MediaWrapper>>(), MultipleSongViewHolder.SelectionListener {

    private var toolbar: Toolbar? = null
    private var selectAllView: View? = null
    private var source: String = ""
    private var playlistName: String? = null
    /**
     * Index read from the arguments. The row at this index starts selected and the list scrolls to
     * it after loading. It stays -1 until onCreateView reads the arguments.
     */
    private var defaultSelectIndex = -1
    /**
     * Created in onDataLoaded. onStartDrag passes drag starts from rows to it.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Set by refreshSelectionState when the selected count equals the item count. toggleSelectAll
     * reads it to decide whether to select every row or clear every row.
     */
    private var allSelected: Boolean = false

    private var playNextLayout: LinearLayout? = null
    private var playNextText: AppCompatTextView? = null
    private var playNextIcon: AppCompatImageView? = null

    private var queueText: AppCompatTextView? = null
    private var queueIcon: AppCompatImageView? = null

    private var addToPlaylistLayout: LinearLayout? = null
    private var addToPlaylistText: AppCompatTextView? = null
    private var addToPlaylistIcon: AppCompatImageView? = null

    private var deleteLayout: LinearLayout? = null

    private var hideLayout: LinearLayout? = null
    private var hideText: AppCompatTextView? = null
    private var hideIcon: AppCompatImageView? = null

    /**
     * Kept in a field so the done listener can be attached before the sheet is shown.
     */
    private var deleteDialog: MultipleDeleteDialog? = null


    /**
     * Does nothing when the fragment has no activity. Otherwise it hands the current selection to
     * the shared playlist dialog.
     */
    private fun addToPlaylist() {
        val mediaWrappers = getSelectedMedias()
        val activity = getActivity()
        if (activity != null) {
            showAddToPlaylistDialog(
                    activity,
                    mediaWrappers,
                    "LarkPlayer/SavePlaylistDialog",
                    true,
                    getPositionSource()
            ) {
                // Runs when the dialog finishes and leaves this screen through the activity's back
                // handling.
                getActivity()?.onBackPressed()
            }
        }
    }

    /**
     * Only decides whether the delete button is visible in onDataLoaded. The source either matches
     * a literal key or one of the PlayListUtils category checks, including the detail sources for
     * folders and downloads.
     */
    private fun isSaveableSource(): Boolean {
        AppLog.logDebug("MultipleOperationFragment", "source->" + source)
        return (source == "songs" || PlayListUtils.isLikeSource(source)
                || PlayListUtils.isMostlyPlaylistSource(source)
                || PlayListUtils.isRecentlySource(source)
                || PlayListUtils.isCreatedSource(source)
                || PlayListUtils.isLyricsPlaylistSource(source)
                || PlayListUtils.isAlbumsSource(source)
                || PlayListUtils.isArtistsSource(source)
                || (source == PlayListUtils.getDetailSource("audio_folders"))
                || source == "more_action_popup"
                || source == "library_search"
                || source == "home_added"
                || source == PlayListUtils.getDetailSource("downloaded_songs"))
    }

    /**
     * Returns songs in adapter order, so after a drag the result follows the new row order. A row
     * whose extra is not a MultipleSongState counts as unselected. Every row's data is cast to
     * MediaWrapper.
     */
    private fun getSelectedMedias(): ArrayList<MediaWrapper> {
        val list = ArrayList<MediaWrapper>()
        for (listItem in adapter.getItemList()) {
            val state: MultipleSongViewHolder.MultipleSongState? = listItem.extra as? MultipleSongViewHolder.MultipleSongState
            val wrapper: MediaWrapper = listItem.data as MediaWrapper
            if (state != null && state.isSelected) {
                list.add(wrapper)
            }
        }
        return list
    }

    // True when the current item order differs from the original list
    private fun hasSelectionChanged(): Boolean {
        // Compares URIs position by position against CACHED_MEDIAS, which still holds the order
        // given to newInstance. Swapping rows 0 and 1 makes this return true at i = 0. An
        // unchanged order returns false.
        val listItems = adapter.getItemList()
        for (i in 0 until listItems.size) {
            val holderWrapper = listItems[i].data as MediaWrapper
            val itemWrapper1 = CACHED_MEDIAS[i]
            if (holderWrapper.uri != itemWrapper1.uri) {
                return true
            }
        }
        return false
    }

    /**
     * Marks the selection hidden through setHiddenList with flag 1, then shows a toast and leaves.
     * With nothing selected it does nothing and the screen stays open.
     */
    private fun hideSelectedSongs() {
        val medias = getSelectedMedias()
        if (!medias.isEmpty()) {
            MediaLibraryManager.getInstance().setHiddenList(medias, 1)
            ToastUtil.showToast(getString(R.string.qb))
            activity?.onBackPressed()
        }
    }

    /**
     * trackClick counts the selection at click time. For select-all it runs after toggling, so it
     * reports the new count. For play next and hide it runs before the action. Delete and
     * add-to-playlist send no click event here.
     */
    private fun bindActionListeners() {
        selectAllView?.setOnClickListener(View.OnClickListener {
            toggleSelectAll()
            trackClick("multiple_select_all")
        })

        playNextLayout?.setOnClickListener(View.OnClickListener {
            trackClick("multiple_select_play_next")
            playNext()
        })

        hideLayout?.setOnClickListener({
            trackClick("click_hidden_song")
            hideSelectedSongs()
        })

        deleteLayout?.setOnClickListener(View.OnClickListener {
            showDeleteDialog()
        })

        addToPlaylistLayout?.setOnClickListener({
            addToPlaylist()
        })
    }

    /**
     * Queues the selection through PlaybackProvider.addMediaList, then shows a toast and leaves.
     * An empty selection is ignored.
     */
    private fun playNext() {
        val movedList = getSelectedMedias()
        if (movedList.size > 0) {
            PlaybackProvider.addMediaList(movedList)
            ToastUtil.showToast(getString(R.string.added_to_next))
            activity?.onBackPressed()
        }
    }

    /**
     * songs_count is the selection size at the moment of the call, and position_source is the
     * fixed value from getPositionSource.
     */
    private fun trackClick(action: String) {
        val event = AnalyticsEvent()
        event.setEventName("Click")
        event.setAction(action)
        event.put("songs_count", getSelectedMedias().size)
        event.put("position_source", getPositionSource())
        event.send()
    }

    /**
     * Sets every row to the opposite of allSelected. If 5 of 5 rows were selected, all become
     * unselected. If 3 of 5 were selected, all 5 become selected. The full redraw and refresh then
     * recompute allSelected.
     */
    private fun toggleSelectAll() {
        val listItems = adapter.getItemList()
        for (listItem in listItems) {
            val state: MultipleSongViewHolder.MultipleSongState = listItem.extra as? MultipleSongViewHolder.MultipleSongState
                    ?: continue
            state.isSelected = !allSelected
        }

        adapter.notifyDataSetChanged()
        refreshSelectionState()
    }

    /**
     * Builds a new dialog on each tap with the selection, source and playlist name. Its done
     * listener shows a toast and leaves the screen.
     */
    private fun showDeleteDialog() {
        val selectedMedias = getSelectedMedias()
        if (selectedMedias.size > 0) {
            deleteDialog = MultipleDeleteDialog.newInstance(selectedMedias, source, playlistName)
            if (deleteDialog != null) {
                deleteDialog!!.setDoneListener {
                    ToastUtil.showToast(R.string.fd)
                    activity?.onBackPressed()
                }
            }
            BottomSheetHelper.show(activity, deleteDialog, "delete_song")
        }
    }

    /**
     * Recomputes every piece of selection-dependent UI from the adapter's row states, so it can be
     * called after any change to them.
     */
    private fun refreshSelectionState() {
        val selectedMedias = getSelectedMedias()
        val activity = getActivity() as? AppCompatActivity
        if (activity != null) {
            if (selectedMedias.size > 0) {
                // Plural title with the selected count, for example 3 songs gives the quantity
                // form for 3. The title is cleared when nothing is selected.
                activity.supportActionBar?.title = activity.getResources().getQuantityString(R.plurals.aq, selectedMedias.size, selectedMedias.size)
            } else {
                activity.supportActionBar?.title = ""
            }
        }
        // Count comparison only: an empty list gives 0 == 0, so it counts as all selected.
        allSelected = selectedMedias.size == adapter.getItemList().size
        // Guarded so the select-all view is only updated while the fragment is attached.
        if (isAdded()) {
            selectAllView?.setSelected(allSelected)
        }
        // Every action control is enabled only while at least one song is selected.
        playNextText?.setEnabled(selectedMedias.size > 0)
        playNextIcon?.setEnabled(selectedMedias.size > 0)
        playNextLayout?.setEnabled(selectedMedias.size > 0)
        queueText?.setEnabled(selectedMedias.size > 0)

        queueIcon?.setEnabled(selectedMedias.size > 0)
        addToPlaylistText?.setEnabled(selectedMedias.size > 0)
        addToPlaylistIcon?.setEnabled(selectedMedias.size > 0)
        deleteLayout?.setEnabled(selectedMedias.size > 0)

        hideIcon?.setEnabled(selectedMedias.size > 0)
        hideText?.setEnabled(selectedMedias.size > 0)
        hideLayout?.setEnabled(selectedMedias.size > 0)
    }

    /**
     * Saves the reordered playlist before the base class handles back. This happens only for
     * created-playlist sources whose order changed and when a playlist name was passed. The sort
     * click is tracked only in that case.
     */
    override fun onBackPressed(): Boolean {
        if (isSortableSource() && hasSelectionChanged()) {
            val items = ArrayList<MediaWrapper>()
            for (item in adapter.getItemList()) {
                items.add(item.data as MediaWrapper)
            }
            playlistName?.let {
                trackClick("multiple_select_sort")
                MediaLibraryManager.getInstance().setPlaylistMedia(it, items, source)
            }

        }
        return super.onBackPressed()
    }

    /**
     * Only created playlists are treated as reorderable and saved on back.
     */
    private fun isSortableSource(): Boolean = PlayListUtils.isCreatedSource(source)

    /**
     * Injection runs after super.onCreate so the fragment exists before its dependencies are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentProvider.provide(MusicPlayerApplication.getContext()) as FragmentInjector).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The views are looked up inside the layout that the base class inflates, and any of them
        // may be null.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        toolbar = view?.findViewById(R.id.aao)
        selectAllView = view?.findViewById(R.id.ts)
        playNextLayout = view?.findViewById(R.id.a1e)
        playNextText = view?.findViewById(R.id.ada)
        playNextIcon = view?.findViewById(R.id.te)
        addToPlaylistLayout = view?.findViewById(R.id.ca)
        queueText = view?.findViewById(R.id.ab9)
        queueIcon = view?.findViewById(R.id.s2)
        deleteLayout = view?.findViewById(R.id.a37)

        addToPlaylistText = view?.findViewById(R.id.adv)
        addToPlaylistIcon = view?.findViewById(R.id.tm)

        hideLayout = view?.findViewById(R.id.qg)
        hideText = view?.findViewById(R.id.ach)
        hideIcon = view?.findViewById(R.id.su)



        // The source defaults to an empty string. Bundle.getInt returns 0 for a missing key, but
        // newInstance always stores the index.
        if (arguments != null) {
            source = arguments?.getString(ARG_SOURCE, "")!!
            playlistName = arguments?.getString(ARG_PLAYLIST_NAME)
            defaultSelectIndex = arguments?.getInt(ARG_INDEX)!!
        }
        // Installs the toolbar as the action bar with an empty title. refreshSelectionState later
        // fills the title with the count.
        val activity = getActivity() as? AppCompatActivity
        if (activity != null) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.title = ""
            val currentTheme = ThemeManager.getThemeModelKey(activity)
            StatusBarUtil.setupStatusBar(activity, toolbar, currentTheme)
        }
        // Listeners are bound only after the views above are found, since each binding skips a
        // null view.
        bindActionListeners()
        return view
    }

    /**
     * Tracks the screen view with the list source as position_source.
     */
    override fun onRealResume() {
        super.onRealResume()
        val properties = AnalyticsEvent.create().put("position_source", source)
        SensorAnalyticsTracker.getTracker()
            .trackScreen("/audio/multiple_select/", properties)
    }

    /**
     * Ignores positions outside the list. Otherwise it stores the new state on that row and
     * refreshes the whole toolbar state.
     */
    override fun onSelectionChanged(selected: Boolean, position: Int) {
        val listItems = adapter.getItemList()
        if (position >= 0 && position < listItems.size) {
            val state: MultipleSongViewHolder.MultipleSongState? = listItems.get(position).extra as? MultipleSongViewHolder.MultipleSongState
            state?.isSelected = selected
            refreshSelectionState()
        }
    }

    /**
     * Ignores offset and loadType and returns a copy of the cache, so the list and CACHED_MEDIAS
     * are separate instances. hasMoreData returning false keeps this to a single page.
     */
    override fun loadData(offset: String, loadType: Int): Observable<List<MediaWrapper>> {
        val sample = ArrayList<MediaWrapper>()
        sample.addAll(CACHED_MEDIAS)
        return Observable.just(sample)
    }

    /**
     * After the base class binds the items, this attaches drag handling, sets delete visibility,
     * syncs the selection UI and scrolls to the initially selected row through the safe-scroll
     * helper.
     */
    override fun onDataLoaded(data: List<ListItem>?, page: Int, isReload: Boolean, loadType: Int) {
        super.onDataLoaded(data, page, isReload, loadType)
        val itemTouchCallback = MultipleItemTouchHelper(adapter)
        itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper!!.attachToRecyclerView(recyclerView)
        deleteLayout?.visibility = if (isSaveableSource()) View.VISIBLE else View.GONE
        refreshSelectionState()
        ViewUtils2.scrollToPositionSafe(recyclerView, defaultSelectIndex)
    }

    /**
     * An empty list yields null. Each row gets its own state object, with this fragment as
     * listener. With defaultSelectIndex 2, only the third row starts selected.
     */
    override fun buildItems(data: List<MediaWrapper>): List<ListItem>? {
        if (data.isEmpty()) {
            return null
        }
        val items = ArrayList<ListItem>()
        for ((index, media) in data.withIndex()) {
            val state = MultipleSongViewHolder.MultipleSongState(
                source, defaultSelectIndex == index,
                this@MultipleOperationFragment)
            items.add(ViewHolderFactory4.create(MultipleSongViewHolder::class.java, media, "", state))
        }
        return items
    }

    protected override fun getLayoutId(): Int {
        return R.layout.gv
    }

    /**
     * Empty key for every load type.
     */
    override fun getLoadKey(loadType: Int): String {
        return ""
    }

    /**
     * false so loading starts right away rather than lazily.
     */
    override fun isNeedLazyLoadData(): Boolean {
        return false
    }

    override fun getPositionSource(): String {
        return "audio_multiple_operation"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hasMoreData(data: List<MediaWrapper>): Boolean {
        return false
    }

    /**
     * Called by rows to start a drag through the helper created in onDataLoaded. Before the first
     * load there is no helper and the call is skipped.
     */
    override fun onStartDrag(holder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(holder)
    }

    interface FragmentInjector {
        fun inject(fragment: MultipleOperationFragment)
    }

    companion object {

        private val ARG_SOURCE = "list_source"
        private val ARG_PLAYLIST_NAME = "playlist_name"
        private val ARG_INDEX = "index"
        /**
         * Shared by all instances: a later newInstance call replaces the list that any existing
         * fragment reads in loadData and hasSelectionChanged.
         */
        private val CACHED_MEDIAS = ArrayList<MediaWrapper>()

        fun newInstance(mediaList: List<MediaWrapper>, defaultSelect: Int,
                        source: String, playListName: String?): MultipleOperationFragment {
            val multipleFragment = MultipleOperationFragment()
            val args = Bundle()
            args.putString(ARG_SOURCE, source)
            args.putString(ARG_PLAYLIST_NAME, playListName)
            args.putInt(ARG_INDEX, defaultSelect)
            multipleFragment.setArguments(args)
            // Cleared before refilling, so the cache holds exactly the list passed to this call.
            CACHED_MEDIAS.clear()
            CACHED_MEDIAS.addAll(mediaList)
            return multipleFragment
        }
    }
}
