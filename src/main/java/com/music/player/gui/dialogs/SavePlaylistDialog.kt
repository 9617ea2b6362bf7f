/*
 * Shows a bottom sheet where the user picks where to save the track list passed in the arguments:
 * a create-new row, the favorites row, then one row for each playlist from MediaLibraryManager.
 * onActivityCreated reads the arguments and hands the adapter the same `playlists` list this class
 * fills, then calls loadPlaylists. That builds the rows on an IO thread and copies them into that
 * list on the main thread. A row click goes to onPlaylistSelected, either directly or after the
 * create-playlist dialog returns a name, then to saveTo. saveTo writes to the library, shows a
 * toast, calls onSaved and dismisses.
 */
package com.music.player.gui.dialogs

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.widget.LPImageView
import com.music.v4.gui.base.BaseBottomSheetDialogFragment
import com.music.v4.gui.model.PlaylistInfo
import com.alvatix.util.ToastUtil
import app.core.AppLog
import app.core.MediaUtils
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SavePlaylistDialog : BaseBottomSheetDialogFragment() {
    private var source: String? = null
    private var medias: ArrayList<MediaWrapper>? = null
    /**
     * Passed to addToPlaylist negated, so the default of true sends false as its third argument.
     */
    private var append: Boolean = true
    private var adapter: SavePlaylistAdapter? = null
    /**
     * The adapter keeps this same instance, so rows reach the screen only by mutating it here and
     * then notifying the adapter.
     */
    private val playlists = mutableListOf<PlaylistOpeModel>()

    /**
     * Receives the chosen row's source key and the playlist name, not the source string from the
     * arguments.
     */
    var onSaved: ((String?, String?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.eb, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the view or activity is already gone, nothing is set up and the list stays empty.
        val view = getView() ?: return
        val context = getActivity() ?: return

        source = arguments?.getString("source")
        medias = arguments?.getParcelableArrayList("PLAYLIST_TRACKS")
        // A missing flag falls back to appending.
        append = arguments?.getBoolean("PLAYLIST_APPEND") ?: true

        val recyclerView = view.findViewById<RecyclerView>(R.id.a47)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = SavePlaylistAdapter(context, playlists).apply {
            onItemClickListener = { onPlaylistSelected(it) }
        }
        recyclerView.adapter = adapter
        loadPlaylists()
    }

    override fun onStart() {
        super.onStart()
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        private const val TAG = "LarkPlayer/SavePlaylistDialog"
        private const val SOURCE_NEW_PLAYLIST = "new_playlist"
        private const val SOURCE_LIKE = "like"
        private const val SOURCE_CREATED = "created"

        /**
         * These keys must match the ones read back in onActivityCreated.
         */
        fun newInstance(source: String?, medias: ArrayList<MediaWrapper>, append: Boolean): SavePlaylistDialog {
            return SavePlaylistDialog().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                    putParcelableArrayList("PLAYLIST_TRACKS", medias)
                    putBoolean("PLAYLIST_APPEND", append)
                }
            }
        }
    }

    private fun onPlaylistSelected(model: PlaylistOpeModel) {
        // The create row has no real playlist behind it, so the name comes from the create
        // dialog's callback and the save is tagged SOURCE_CREATED instead of the row's own source.
        if (SOURCE_NEW_PLAYLIST == model.source) {
            activity?.let { context ->
                PlayListUtils.showCreatePlaylistDialog(context, source, false) { name ->
                    AppLog.logDebug(TAG, "onPlaylistCreated=$name")
                    saveTo(name, SOURCE_CREATED)
                }
            }
        } else {
            saveTo(model.playlistInfo.playlistName, model.source)
        }
    }

    private fun loadPlaylists() {
        // Rows are built in a fixed order: create-new first, favorites second, then the library
        // playlists. Names come from `activity`, so they are null if the fragment detaches while
        // this runs.
        Observable.fromCallable {
            val playListOpeItems = mutableListOf<PlaylistOpeModel>()
            playListOpeItems.add(
                PlaylistOpeModel(
                    SOURCE_NEW_PLAYLIST,
                    PlaylistInfo("", playlistName = activity?.getString(R.string.vc)),
                )
            )
            playListOpeItems.add(
                PlaylistOpeModel(
                    SOURCE_LIKE,
                    PlaylistInfo(
                        "",
                        playlistName = activity?.getString(R.string.zk),
                        medias = MediaLibraryManager.getInstance().favoriteMedia,
                    ),
                )
            )
            val createList = MediaLibraryManager.getInstance().playlists.map {
                PlaylistOpeModel(
                    SOURCE_CREATED,
                    PlaylistInfo(
                        playlistName = it.title,
                        medias = it.media,
                        description = it.description,
                    )
                )
            }
            playListOpeItems.addAll(createList)
            playListOpeItems
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { models ->
                    if (models.isNullOrEmpty()) {
                        dismissAllowingStateLoss()
                    } else {
                        playlists.clear()
                        playlists.addAll(models)
                        adapter?.notifyDataSetChanged()
                    }
                },
                { args ->
                    AppLog.reportCaught(args)
                }
            )
    }

    private fun saveTo(name: String?, source: String?) {
        // Favorites ignores `name` and marks every passed track as favorite, so a null name is
        // fine on this path.
        val isLike = SOURCE_LIKE == source
        if (isLike) {
            MediaLibraryManager.getInstance().setFavoriteList(medias, true)
            ToastUtil.show(activity?.getString(R.string.ro))
        } else {
            // A null or blank name returns before the callback and dismiss, which leaves the sheet
            // open.
            if (name.isNullOrBlank()) return
            // The toast appears only when addToPlaylist returns true, but the callback and dismiss
            // below still run when it returns false.
            if (MediaLibraryManager.getInstance().addToPlaylist(name, medias, !append, this.source)) {
                ToastUtil.show(activity?.getString(R.string.added_to_playlist, name))
            }
        }
        // Passes the row's source, so callers can tell favorites (SOURCE_LIKE) apart from
        // playlists (SOURCE_CREATED).
        onSaved?.invoke(source, name)
        dismissAllowingStateLoss()
    }

    inner class SavePlaylistAdapter(
        private val context: Context,
        private val playlists: List<PlaylistOpeModel>
    ) : RecyclerView.Adapter<SavePlaylistAdapter.SavePlaylistViewHolder>() {

        var onItemClickListener: ((PlaylistOpeModel) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavePlaylistViewHolder {
            val contentView = LayoutInflater.from(parent.context).inflate(R.layout.jg, parent, false)
            return SavePlaylistViewHolder(contentView)
        }

        override fun onBindViewHolder(holder: SavePlaylistViewHolder, position: Int) {
            val model = playlists[position]
            val playlistInfo = model.playlistInfo
            holder.title.text = playlistInfo.playlistName
            // Rows without a media list count as zero tracks.
            val mediaCount = playlistInfo.medias?.size ?: 0
            val subText = MediaUtils.formatPluralCount(MusicPlayerApplication.getContext(), mediaCount)
            holder.subtitle.text = subText
            // The subtitle is hidden whenever the formatted count comes back null or blank.
            holder.subtitle.isVisible = !subText.isNullOrBlank()

            // If the row's source has a fixed set of cover resources, those are shown with the
            // current theme. Otherwise the playlist's own cover is used, then a cover found among
            // its media, loaded with 8-pixel rounding and a fallback drawable.
            val fillIds = PlayListUtils.getPlaylistCoverResIds(model.source, true)
            if (fillIds != null) {
                holder.cover.setDayNightResources(context.theme, fillIds)
            } else {
                val cover = playlistInfo.cover ?: playlistInfo.medias?.let { MediaWrapperUtils.findCover(it) }
                ImageLoaderUtils.loadRounded(
                    context,
                    cover,
                    R.drawable.us,
                    8f,
                    holder.cover,
                    null
                )
            }

            // The listener is set again on each bind, so a recycled holder always reports the
            // model it now shows.
            holder.itemView.setOnClickListener {
                onItemClicked(model, it)
            }
        }

        private fun onItemClicked(playlistOpeModel: PlaylistOpeModel, view: View) {
            onItemClickListener?.invoke(playlistOpeModel)
        }

        override fun getItemCount(): Int {
            return playlists.size
        }

        inner class SavePlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var title: TextView = itemView.findViewById(R.id.aex)
            var subtitle: TextView = itemView.findViewById(R.id.aem)
            var cover: LPImageView = itemView.findViewById(R.id.sh)
        }
    }
}
