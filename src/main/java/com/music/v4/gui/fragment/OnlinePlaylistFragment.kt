/*
 * Shows an online playlist fetched from a URL argument and lets the user add it to or remove it
 * from the local library. newInstance stores the URL, and loadData fetches through
 * PlaylistRepository, whose callback saves the playlist info and cover URL that collecting needs
 * later. The menu item and onCollectClicked both go through toggleCollect, whose result sets the
 * menu button's activated state. bindMenuItems must create favoriteView and collectMenuItem before
 * updateOptionsMenu can show or mark them.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.DisplayUtils
import app.core.PlaylistRepository
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.createMenuButton
import com.music.v4.gui.fragment.playlist.AbsOnlinePlaylistFragment
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable

class OnlinePlaylistFragment : AbsOnlinePlaylistFragment() {
    private var favoriteView: View? = null
    override fun getOperationType(): Int =
        2
    private var collectMenuItem: MenuItem? = null
    private val repository = PlaylistRepository()
    private var title: String? = null

    override fun getMenuRes(): Int {
        return R.menu.k
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title is read here so toggleCollect can pass it as the event label.
        this.title = getArguments()?.getString("COMPONENT_TITLE")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lp: FrameLayout.LayoutParams? = collapsedTitleView?.layoutParams as? FrameLayout.LayoutParams
        lp?.let {
            // Keeps the collapsed title 112dp clear of the end edge; nothing changes if the params
            // are not FrameLayout params.
            it.marginEnd = DisplayUtils.dpToPx(getActivity(), 112f)
            collapsedTitleView?.setLayoutParams(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Acts only once bindMenuItems has created the button, and the item is still passed on to
        // super.
        if (R.id.h3 == item.itemId && favoriteView != null) {
            favoriteView?.setActivated(toggleCollect())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCollectClicked(): Boolean {
        return toggleCollect()
    }

    /**
     * Returns the new collected state: true after adding, false after removing or when the info or
     * its id is missing.
     */
    private fun toggleCollect(): Boolean {
        val playlistInfo = getPlaylistInfo()
        if (playlistInfo != null) {
            val playlistId = playlistInfo.playlistId
            if (playlistId != null) {
                if (repository.isInLibrary(playlistId)) {
                    MediaLibraryManager.getInstance().removeOnlinePlaylist(playlistId)
                    logPlaylistEvent("remove_collected_playlist", title)
                } else {
                    // The toast shows before the playlist is added to the library.
                    ToastUtil.show(getString(R.string.df))
                    MediaLibraryManager.getInstance()
                        // the library's cover column takes no null: a playlist without a cover was never kept
                        .addOnlinePlaylist(repository.toPlaylist(getPlaylistInfo(), coverUrl.orEmpty()))
                    logPlaylistEvent("collect_playlist", title)
                    return true
                }
            }
        }
        return false
    }

    override fun getSubtitle(): String? {
        return getActivity()?.getString(
            R.string.cf, getActivity()?.getString(
                com.android.crashx.R.string.app_name
            )
        )
    }

    override fun updateOptionsMenu(canShuffle: Boolean) {
        super.updateOptionsMenu(canShuffle)
        // The collect item is visible exactly when shuffling is possible.
        if (collectMenuItem != null) {
            collectMenuItem?.setVisible(canShuffle)
        }

        if (canShuffle) {
            if (favoriteView != null) {
                favoriteView?.setActivated(repository.isInLibrary(playlistInfo?.playlistId ?: ""))
            }
        }
    }

    override fun bindMenuItems(menu: Menu) {
        super.bindMenuItems(menu)
        val collect = menu.findItem(R.id.h3)
        // A menu without the collect item clears favoriteView, so later calls skip the button.
        if (collect == null) {
            favoriteView = null
            return
        }
        collectMenuItem = collect
        favoriteView = createMenuButton(this, collect)
    }

    override fun loadData(
        offset: String,
        loadType: Int
    ): Observable<List<MediaWrapper>> {
        val url = getArguments()?.getString("url")
        return repository.fetchPlaylist(
            url ?: ""
        ) { info, coverUrl ->
            playlistInfo = info
            // Qualified so the fragment's property is set rather than the lambda parameter of the
            // same name.
            this@OnlinePlaylistFragment.coverUrl = coverUrl
        }
    }

    companion object {
        /**
         * A null apiPath is stored as is, and loadData then passes an empty string in its place.
         */
        fun newInstance(apiPath: String?): OnlinePlaylistFragment {
            val args = Bundle()
            val fragment = OnlinePlaylistFragment()
            args.putString("url", apiPath)
            fragment.setArguments(args)
            return fragment
        }
    }
}
