/*
 * Renders a leaderboard-style component as a vertical list of at most three songs, taken from the
 * first content that has songs. It reacts to downloads, deletions and playback events. bind
 * registers the holder with the EventBus helper and ListenerManager, and onDetached unregisters
 * it. A tap on the whole item opens the content's action. Row listeners cache the added media and
 * the selected media, which playAndOpenPlayer and the storage-permission handler use later.
 * Download callbacks refresh the row whose display name matches the task tag.
 */
package com.music.player.module.trending

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AdapterExtra
import app.core.AppLog
import app.core.ContentConfig
import app.core.DownloadCallback
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.ExposureCache
import app.core.ExposureLogger
import app.core.ListItem
import app.core.ListenerManager
import app.core.LogParams
import app.core.MediaListener
import app.core.PermissionHelper
import app.core.PlaylistRepository
import app.core.Reportable
import app.core.EventBuilder
import app.core.SchemeUtils
import app.core.buildLogParams
import app.core.buildSourceKey
import app.core.buildUrlRequest
import app.core.setExtras
import app.core.toMediaWrappers
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.eventbus.DeleteMediaItemsEvent
import com.music.player.eventbus.DeletePlaylistEvent
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.eventbus.PlayingUpdateEvent
import com.music.player.eventbus.StoragePermissionEvent
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.loadAndPlaySongs
import com.music.player.module.base.util.playMedia
import com.music.player.module.base.util.startDownload
import com.music.player.module.base.widget.BEDeBugView
import com.music.player.module.base.widget.LPTextView
import com.music.player.module.base.widget.ReporterRecyclerView
import com.music.v4.gui.fragment.AbsComponentsFragment
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import com.music.v4.gui.model.RemoteComponent
import com.music.v4.gui.model.RemoteContent
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SongsComponentViewHolder(context: Context, itemView: View) : AbsComponentViewHolder(context, itemView),
    DownloadCallback, Reportable {

    private var recyclerView: ReporterRecyclerView? = null
    private var titleView: LPTextView? = null
    private var adapter: BaseAdapter? = null
    /**
     * This repository is passed to loadAndPlaySongs when playback resumes.
     */
    private val helper = PlaylistRepository()

    init {
        recyclerView = itemView.findViewById(R.id.vi)
        titleView = itemView.findViewById(androidx.media.R.id.title)
        // A tap anywhere on the item opens the content's action, not one particular song.
        itemView.setOnClickListener { view -> onItemClick(context, view) }

        adapter = BaseAdapter(context, null)
        recyclerView?.adapter = adapter

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
    }

    private fun onItemClick(context: Context, view: View) {
        // Uses the same first content with songs that bind displayed. Nothing happens if there is
        // no such content or its action is null.
        val content = findContentWithSongs(data)
        if (content != null) {
            val event = createEvent(content)
            val url = content.action
            if (url != null) {
                val sourcePartial = data?.type
                val extra = Bundle().apply {
                    // The exposure source joins this holder's source, the component type and the
                    // action. It is passed to the opened screen as the key_source extra.
                    val exposureSource = ExposureLogger.buildExposureSource(source, sourcePartial, content.action)
                    putString("key_source", exposureSource)
                }
                val request = buildUrlRequest(url).setExtras(extra).setLogParams(event).build()
                SchemeUtils.handleRequest(request, context)
            }
        }
    }


    private fun createEvent(content: RemoteContent): LogParams? {
        val contentConfig = extra as? ContentConfig
        // A missing config or title gives an empty tag rather than null.
        val sourceTag = contentConfig?.componentTitle ?: ""
        // The position is sent as text and counts from 1, so the holder at adapter position 0 logs
        // "1".
        return buildLogParams(
            content,
            ExposureLogger.buildExposureSource(
                source = source,
                componentType = data?.type,
                componentAction = content.action
            ),
            "leaderboard",
            (adapterPosition + 1).toString(),
            sourceTag
        )
    }

    /**
     * Returns the first content whose song list is not empty. It returns null when data is null or
     * no content has songs. bind, the click handler and reportEvent all rely on this same choice.
     */
    private fun findContentWithSongs(data: RemoteComponent?): RemoteContent? {
        var result: RemoteContent? = null
        if (data != null) {
            for (content in data.contents) {
                if (!content.songs.isNullOrEmpty()) {
                    result = content
                    break
                }
            }
        }
        return result
    }

    private fun scrollToTag(tag: String?) {
        if (tag.isNullOrBlank()) {
            return
        }

        adapter?.run {
            // Finds the first row whose MediaWrapper display name equals the download tag and
            // refreshes only that row. Rows holding other data types never match.
            val searchIndex = getItemList().indexOfFirst { listItem ->
                (listItem.data as? MediaWrapper)?.displayName == tag
            }
            refreshItem(searchIndex)
        }
    }

    private fun playAndOpenPlayer() {
        // Runs only if a position has been cached, as onMediaAdded below does. The cached source
        // must also equal this component's key, so other components ignore the same event.
        val pos = ExposureCache.getPosition() ?: return

        val sourceKey = buildSourceKey(source, "leaderboard_component")
        if (pos.source != sourceKey) {
            return
        }
        val songs = pos.content.songs?.map { song ->
            song.transformToMediaWrapper()
        }
        // If the cached content has no songs, the method stops here without clearing the cache.
        val playList = songs ?: return

        val playingUpdateEvent = CurrentPlayListUpdateEvent().apply {
            this.source = sourceKey
        }
        // playMedia starts the converted song list at the cached media. loadAndPlaySongs runs only
        // when playMedia reports success, using the playlist parameter from the action URL.
        val res = playMedia(
            currentItem = pos.media, data = playList, playListUpdate = playingUpdateEvent,
            unlockPlayType = "click_media_larkplayer_check_navigate_audio_player"
        )
        if (res) {
            loadAndPlaySongs(
                pos.media, helper, SchemeUtils.getUrlParameter(pos.content.action)
            )
        }
        // The cache is cleared whether or not playMedia succeeded. The early returns above leave
        // it as it is.
        ExposureCache.clear()
    }

    /**
     * The last media chosen in a row, kept so its download can start once storage permission is
     * granted.
     */
    private var selectedMedia: MediaWrapper? = null

    override fun error(
        taskId: String,
        url: String,
        errorCode: Int?,
        errorMsg: String?,
        exception: Exception?,
        tag: String?
    ) {
        AppLog.logDebug("SongsComponent","error")
        // Download error, start and success all do the same thing: refresh the row that matches
        // the tag.
        scrollToTag(tag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayingUpdateEvent?) {
        // A playing-state change redraws every row.
        adapter?.notifyDataSetChanged()
    }

    override fun start(taskId: String, url: String, tag: String?) {
        AppLog.logDebug("SongsComponent","start")
        scrollToTag(tag)
    }

    override fun succeed(taskId: String, url: String, tag: String?) {
        AppLog.logDebug("SongsComponent","succeed")
        scrollToTag(tag)
    }

    override fun reportEvent(reportBuilder: EventBuilder) {
        // Exposure is logged only when a content with songs exists. It always uses index 1 and the
        // component title, or an empty string if there is none.
        data?.run {
            val content = findContentWithSongs(this)
            if (content != null) {
                val componentType = data?.type
                ExposureLogger.logComponentExposure(
                    source, content, componentType,
                    this.title ?: "", index = 1
                )
            }
        }
    }

    override fun onDetached() {
        // Reverses the two registrations made in bind.
        ListenerManager.getInstance().unregister(this)
        EventBusUtils.unregister(this)
        super.onDetached()
    }

    override fun bind(data: RemoteComponent?) {
        // Registration runs on every bind and is paired with the unregistration in onDetached.
        EventBusHelper.register(this)
        ListenerManager.getInstance().register(this)
        // The item is hidden first, so a component with no songs stays hidden after the early
        // return.
        itemView.visibility = View.GONE
        val content = findContentWithSongs(data) ?: return
        itemView.visibility = View.VISIBLE
        val playList = SchemeUtils.getUrlParameter(content.action)
        val listItems = ArrayList<ListItem>()
        val sourceKey = buildSourceKey(source, "leaderboard_component")
        content.songs?.also { songs ->
            val mediaWrapperList = songs.toMediaWrappers()
            if (mediaWrapperList != null) {
                // Only the first three songs get rows. Each row's PlaylistInfo still carries the
                // full converted list and the playlist parameter.
                mediaWrapperList.take(3).forEach { media ->
                    val holder = AbsAudioViewHolder.create(
                        data = media, source = sourceKey, type = 7,
                        extra = AdapterExtra(
                            playlistInfo = PlaylistInfo(
                                medias = mediaWrapperList,
                                url = playList
                            ),
                            listener = object : MediaListener {
                                override fun onMediaAdded(data: MediaWrapper, position: Int) {
                                    super.onMediaAdded(data, position)
                                    // Caches this component's key, the content and the media so
                                    // that playAndOpenPlayer can resume them after a continue-play
                                    // event.
                                    ExposureCache.setPosition(sourceKey, content, data)
                                }

                                override fun onMediaSelected(media: MediaWrapper, position: Int) {
                                    super.onMediaSelected(media, position)
                                    selectedMedia = media
                                }

                                override fun onMediaStateChanged(
                                    media: MediaWrapper,
                                    position: Int,
                                    state: Boolean
                                ) {
                                    super.onMediaStateChanged(media, position, state)

                                }

                                override fun onMediaRemoved(media: MediaWrapper, position: Int) {
                                    super.onMediaRemoved(media, position)
                                }

                                override fun onMediaMoved(media: MediaWrapper, position: Int) {
                                    super.onMediaMoved(media, position)
                                }

                            })
                    )
                    listItems.add(holder)
                }
                recyclerView?.configExposer(true,(extra as? ContentConfig)?.fragment)
            }
        }
        titleView?.text = content.title
        adapter?.addData(listItems, 0)

        itemView.findViewById<BEDeBugView>(R.id.it).run {
            val config = extra as? ContentConfig
            // The debug view shows the content model only when the config enables debugging.
            // Otherwise it is hidden, including when there is no config.
            if (config != null && config.enableDebug) {
                showModel(content)
            } else {
                hide()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeletePlaylistEvent?) {
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StoragePermissionEvent) {
        // Once permission is present, the last selected media is downloaded under this component's
        // source key. If nothing has been selected, nothing happens.
        if (PermissionHelper.hasStoragePermission()) {
            selectedMedia?.also {
                val sourceKey = buildSourceKey(source, "leaderboard_component")
                startDownload(context, it, sourceKey, null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeleteMediaItemsEvent) {
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayEvent) {
        if (event.isContinuePlay) {
            // Only continue-play events trigger playback, which is attempted 500 ms later through
            // the list view's message queue.
            recyclerView?.postDelayed({
                playAndOpenPlayer()
            }, 500)
        }
    }

    override fun progress(taskId: String, url: String, current: Long, total: Long, tag: String?) {
        // Logs the percentage done. For example, a current of 250 and a total of 1000 gives 25.0%.
        // A total of zero puts a non-finite value in the log.
        AppLog.logDebug("SongsComponent","progress" + (current / total.toFloat()) * 100 + "%")
    }

    fun isSticky(): Boolean {
        return true
    }
}
