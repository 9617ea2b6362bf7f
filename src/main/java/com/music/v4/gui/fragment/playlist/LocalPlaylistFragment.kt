/*
 * Shows one locally stored playlist as a song list with a header cover, an add-songs row and
 * optional recommendations; the playlist is either the favorites list or a created playlist looked
 * up by name. loadData runs getLocalPlaylist, which reads the media repository and caches the
 * songs in mediaList, while its callback stores playlistInfo before buildItems turns the songs
 * into rows. A repository listener, registered in onCreateView and removed in onDestroyView,
 * reloads on library, item or playlist changes, follows renames and leaves on deletion. The cover,
 * sheet and editor read the cached playlistInfo and mediaList, so they reflect the last load.
 */
package com.music.v4.gui.fragment.playlist

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.AdapterExtra
import app.core.AppLog
import app.core.DisplayUtils
import app.core.IntentNavigator
import app.core.ListItem
import app.core.MediaUtils
import app.core.RecommendContentExtra
import app.core.RecommendRepository
import app.core.ViewHolderFactory4
import com.music.player.config.OnlineContentConfig
import com.music.player.data.CustomPlaylistInfo
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.media.PlaylistWrapper
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.util.PlayListUtils
import com.music.v4.gui.fragment.bottomsheet.PlaylistBottomSheet
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.AddSongsViewHolder
import com.music.v4.gui.mixlist.viewholder.RecommendSongsViewHolder
import com.music.v4.gui.model.PlaylistInfo
import music.download.free.muiscplayer.offline.mp3player.R
import java.util.Collections
import rx.Observable

class LocalPlaylistFragment : AbsPlaylistFragment() {
    /**
     * Key used to find the playlist in the repository; set from the fragment arguments and
     * replaced when the listener sees this playlist renamed.
     */
    private var playlistName: String? = null
    /**
     * Songs from the most recent getLocalPlaylist call; after any call it is non-null, an empty
     * list when nothing was found.
     */
    private var mediaList: List<MediaWrapper>? = null
    /**
     * Number of songs only, set in buildItems and returned by getItemCount, so the extra rows are
     * not counted.
     */
    private var itemCount: Int = 0
    private var lastScrollOffset: Float = -2.14748365E9f

    /**
     * Starts true; the listener sets it on playlist changes, and on item changes only when the
     * changed item is the first cached song.
     */
    private var needsReload = true

    /**
     * A null activity counts as destroyed, so callers skip UI work once the fragment is detached.
     */
    private fun isDestroy(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    override fun getPositionSource(): String {
        // With no action source the fragment is treated as a created playlist.
        return PlayListUtils.getDetailSource(getActionSource() ?: "created")
    }

    override fun getSubtitle(): String? {
            return activity?.getString(R.string.cg)
        }

    override fun getScreen(): String? {
        // The favorites list reports its own screen path; every other source uses the parent's.
        if (PlayListUtils.isLikeSource(getPositionSource())) {
            return "/audio/sencondary/playlist/favorites"
        }
        return super.getScreen()
    }

    /**
     * For the like source it builds a wrapper from the favorites; otherwise the list stays null
     * and the playlist is looked up by name.
     */
    private fun getLocalPlaylist(): PlaylistWrapper? {
        val playlistWrapper: PlaylistWrapper? = null
        var list: MutableList<MediaWrapper>? = null
        if (PlayListUtils.isLikeSource(getPositionSource())) {
            val favoriteMedia = MediaRepository.getInstance().getFavoriteMedia()
            // Sorts the favorites in place in the reverse of comparator 4's order.
            Collections.sort(
                favoriteMedia,
                Collections.reverseOrder(MediaUtils.getComparator(4))
            )
            list = favoriteMedia
        }
        var playlistWrapper2 =
            if (list == null) playlistWrapper else PlaylistWrapper(this.playlistName, list)
        // Falls back to the repository lookup when no favorites wrapper was built.
        if (playlistWrapper2 == null) {
            playlistWrapper2 = MediaRepository.getInstance().findPlaylist(this.playlistName)
        }
        this.mediaList = if (playlistWrapper2 != null) playlistWrapper2.media else null
        if (this.mediaList == null) {
            this.mediaList = ArrayList()
        }
        return playlistWrapper2
    }

    /**
     * The callback receives info from the first lookup before the observable exists, so
     * playlistInfo is set when the rows are built.
     */
    private fun createDataObservable(onInfoLoaded: (PlaylistInfo) -> Unit): Observable<List<MediaWrapper>> {
        val localPlaylist = getLocalPlaylist()
        val sourceData: List<MediaWrapper> =
            (if (localPlaylist == null) null else localPlaylist.media) ?: ArrayList()
        // A playlist missing from the repository still shows the name it was opened with.
        val playlistName2 = localPlaylist?.title ?: playlistName
        onInfoLoaded.invoke(
            PlaylistInfo(
                null,
                playlistName2,
                sourceData,
                null,
                cover = localPlaylist?.description
            )
        )
        // Looks the playlist up a second time; the emitted songs come from this call, not the one
        // passed to the callback.
        val list: List<MediaWrapper> = getLocalPlaylist()?.media ?: ArrayList()
        // Emits one list holding every song, or an empty list when the playlist has none.
        return Observable.from<MediaWrapper>(list).toList()
    }

    /**
     * offset and loadType are not used: every call reloads the whole playlist.
     */
    override fun loadData(offset: String, loadType: Int): Observable<List<MediaWrapper>> {
        return createDataObservable { playlistInfo ->
            AppLog.d("LocalPlaylistFragment", "getDataObservable ${playlistInfo.playlistName}")
            this.playlistInfo = playlistInfo
        }
    }

    override fun getMenuRes(): Int {
            return R.menu.j
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reads the name stored by newInstance; null when it was created without one.
            this.playlistName = arguments?.getString("playlist_name", null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered here and removed in onDestroyView so updates reach the fragment only while
        // its view exists.
        MediaRepository.getInstance().registerListener(mediaListener)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MediaRepository.getInstance().unregisterListener(mediaListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the sheet but still passes the item to the parent.
        if (item.itemId == R.id.yb) {
            showPlaylistSheet()
        }
        return super.onOptionsItemSelected(item)
    }

    private val mediaListener: MediaRepository.NoOpMediaLibraryListener =
        object : MediaRepository.NoOpMediaLibraryListener() {
            override fun onMediaLibraryUpdated() {
                super.onMediaLibraryUpdated()
                AppLog.d("LocalPlaylistFragment", "onMediaLibraryUpdated")

                // Any library change reloads the whole list.
                loadData()
            }

            override fun onMediaItemUpdated(mediaId: String?) {
                AppLog.d("LocalPlaylistFragment", "onMediaItemUpdated")

                this@LocalPlaylistFragment.needsReload =
                    mediaId == this@LocalPlaylistFragment.mediaList?.getOrNull(0)?.uri?.toString()

                loadData()
            }

            override fun onPlayListUpdated(oldPlaylistName: String?, newPlaylistName: String?) {
                AppLog.d("LocalPlaylistFragment", "onPlayListUpdated")

                // 请求下次重新加载数据
                this@LocalPlaylistFragment.needsReload = true

                //删除或者重命名的是当前列表
                if (TextUtils.equals(oldPlaylistName, this@LocalPlaylistFragment.playlistName)) {
                    // A non-empty new name means a rename: later lookups use it.
                    if (!TextUtils.isEmpty(newPlaylistName)) { //重命名
                        this@LocalPlaylistFragment.playlistName = newPlaylistName
                    } else if (!MediaRepository.getInstance()
                            .hasPlaylist(oldPlaylistName)
                    ) { //删除了
                        // Leaves the screen without reloading; if the activity is already
                        // finishing, the code falls through to loadData.
                        if (!isDestroy(this@LocalPlaylistFragment.activity)) {
                            this@LocalPlaylistFragment.activity?.onBackPressed()
                            return
                        }
                    }
                }

                loadData()
            }
        }

    override fun getOperationType(): Int {
            return 3
        }

    override fun updateCoverImage() {
        val activity = this.activity ?: return
        // Only created playlists get a cover from their songs; the like source keeps the default
        // cover set in onActivityCreated.
        if (!PlayListUtils.isCreatedSource(getPositionSource())) {
            return
        }
        var cover: Any? = playlistInfo?.cover
        // Without a stored cover it uses a cover found among the cached songs, if any.
        if (cover == null) {
            val list = mediaList
            if (list != null) {
                cover = MediaWrapperUtils.findCover(list)
            }
        }
        ImageLoaderUtils.loadRounded(
            activity,
            cover,
            R.drawable.ur,
            4f,
            getCoverImage(),
            null
        )
    }

    private fun loadDefaultCover() {
        val activity = this.activity ?: return
        // Uses the same drawable as image and placeholder, so the favorites header always looks
        // the same.
        ImageLoaderUtils.loadRounded(
            activity,
            R.drawable.x_,
            R.drawable.x_,
            4f,
            getCoverImage(),
            null
        )
    }

    public override fun buildItems(data: List<MediaWrapper>): List<ListItem> {
        // Rows are ordered: parent rows, one row per song, the add-songs row, then the
        // recommendation row when enabled.
        val addedData: MutableList<ListItem> = super.buildItems(data)?.toMutableList() ?: ArrayList()

        val positionSource = getPositionSource()
        val playlistInfo = playlistInfo
            ?: PlaylistInfo(
                medias = data
            )

        addedData.addAll(
            AbsAudioViewHolder.createItems(
                data,
                positionSource,
                extra = AdapterExtra(playlistInfo, this)
            )
        )

        // Example: 5 songs with recommendations on gives the parent rows plus 7 rows, yet
        // itemCount is 5.
        this.itemCount = data.size

        addedData.add(
            ViewHolderFactory4.create(
                AddSongsViewHolder::class.java,
                PlaylistInfo(
                    playlistName = playlistName,
                    songsCount = itemCount
                ),
                getPositionSource()
            )
        )

        if (shouldShowRecommendations()) {
            val recommendSource = getPositionSource()
            addedData.add(
                ViewHolderFactory4.create(
                    RecommendSongsViewHolder::class.java,
                    positionSource = recommendSource,
                    extra = RecommendContentExtra(
                        this.playlistInfo ?: PlaylistInfo(medias = data),
                        this
                    )
                )
            )
            // Posts an update event each time the recommendation row is rebuilt.
            RecommendRepository.postUpdateEvent()
        }

        return addedData
    }

    private fun shouldShowRecommendations(): Boolean {
        // && binds before ||: likes need the like flag, created playlists the create flag, other
        // sources never show recommendations.
        return PlayListUtils.isLikeSource(getPositionSource()) && OnlineContentConfig.isLikeRecommendEnabled ||
                PlayListUtils.isCreatedSource(getPositionSource()) && OnlineContentConfig.isCreateRecommendEnabled
    }

    override fun getItemCount(itemDataList: List<ListItem>?): Int {
        // Ignores the given rows and returns the song count from the last buildItems.
        return this.itemCount
    }

    /**
     * The more button opens the playlist sheet.
     */
    override fun onMoreClicked() {
        showPlaylistSheet()
    }

    private fun showPlaylistSheet() {
        if (isDestroy(activity)) {
            return
        }
        val positionSource = getPositionSource()
        val activity = activity ?: return
        // Nothing opens until a load has stored playlistInfo.
        playlistInfo?.let {
            PlaylistBottomSheet(
                playlistInfo = it,
                source = getPositionSource(),
                activity = activity
            ).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val params = getCollapsedTitleView()?.layoutParams as? FrameLayout.LayoutParams
        if (params != null) {
            // Sets a fixed end margin on the collapsed title.
            params.marginEnd = DisplayUtils.dpToPx(this.activity, 112f)
            getCollapsedTitleView()?.layoutParams = params
        }

        // The favorites list gets a fixed cover and no edit action; other playlists open the
        // editor when the cover is tapped.
        if (PlayListUtils.isLikeSource(getPositionSource())) {
            loadDefaultCover()
        } else {
            getCoverImage()?.let {
                it.setOnClickListener { v ->
                    onEditClicked(
                        v
                    )
                }
            }
        }
    }

    private fun onEditClicked(view: View) {
        // Falls back to the first cached song with a non-blank cover art url; null if none has
        // one.
        val cover = playlistInfo?.cover
            ?: mediaList?.firstOrNull { !it.coverArtUrl.isNullOrBlank() }?.coverArtUrl

        val playlistSource = PlayListUtils.getCoverSource(getPositionSource())

        // Logs the click before opening the editor, with the cached song count or null before any
        // load.
        PlaylistLogger.reportWithExtras(
            action = "click_edit_playlist",
            positionSource = playlistSource,
            playlistName = playlistName,
            playlistCount = mediaList?.size
        )

        val customPlaylistInfo = CustomPlaylistInfo(
            name = playlistName,
            cover = cover
        )

        IntentNavigator.openPlaylistEdit(activity, customPlaylistInfo, playlistSource)
    }

    override fun createAdapter(): BaseAdapter {
        return LocalAdapter(mActivity, null)
    }

    companion object {
        /**
         * Stores the name under the key that onCreate reads; a null name is stored as is.
         */
        fun newInstance(playlistName: String?): LocalPlaylistFragment {
            return LocalPlaylistFragment().apply {
                arguments = Bundle().apply {
                    putString("playlist_name", playlistName)
                }
            }
        }
    }
}
