/*
 * Binds one MediaWrapper into an audio list row and turns taps on it into playback or downloads,
 * leaving subclasses to adjust subtitle, selection, queue building and the post-play hook.
 * bindData fills the title, the status badge and lyrics marker, the subtitle, the cover, the
 * selected highlight and the download controls. A row tap goes through interceptLmfLoad and then
 * handleMediaClick, whose callback builds a queue with getPlayMedias, patches it with
 * replaceMedia, and passes it to handlePlay, which calls playMedia and then onPlayStarted. Every
 * action reads the inherited data, source and extra at the moment it runs. The companion maps an
 * integer type to a concrete subclass for ViewHolderFactory4.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.download.util.DownloadStatus
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.account.UserManager
import com.music.player.module.base.util.buildPlaylistUpdateEvent
import com.music.player.module.base.util.handleMediaClick
import com.music.player.module.base.util.interceptLmfLoad
import com.music.player.module.base.util.playMedia
import com.music.player.module.base.util.startDownload
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.LPTextView
import com.music.player.module.other.scan.AudioScanFilesViewHolder
import com.music.player.module.trending.ChartASongItemViewHolder
import com.music.player.module.trending.SongItemViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import kotlin.jvm.JvmStatic

import music.download.free.muiscplayer.offline.mp3player.R

import app.core.AdapterExtra
import app.core.AppLog
import app.core.ArtworkLoader
import app.core.CoverLoader
import app.core.DownloadStatusChecker
import app.core.EventBuilder
import app.core.ListItem
import app.core.PlayedMediaTracker
import app.core.Reportable
import app.core.ViewHolderFactory4

/**
 * Views are looked up once, when the holder is built, and reused on every rebind.
 */
abstract class AbsAudioViewHolder(context: Context, itemView: View) : BaseViewHolder<MediaWrapper>(context, itemView), Reportable {

    private val coverView: AppCompatImageView = itemView.findViewById(R.id.u0)
    protected val titleView: LPTextView = itemView.findViewById(R.id.z5)
    protected val subtitleView: LPTextView = itemView.findViewById(R.id.a8i)
    /**
     * This view and the four after it are nullable, so a layout without them still binds; every
     * use goes through a safe call.
     */
    protected val badgeView: LPImageView? = itemView.findViewById(R.id.t6)
    private val downloadContainer: FrameLayout? = itemView.findViewById(R.id.o8)
    private val downloadButton: LPImageView? = itemView.findViewById(R.id.sk)
    private val downloadProgress: ProgressBar? = itemView.findViewById(R.id.k4)
    private val lyricsView: TextView? = itemView.findViewById(R.id.acr)

    init {
        // Both listeners call companion functions that read holder.data when the click happens, so
        // a recycled holder acts on the item it shows now.
        itemView.setOnClickListener { v -> onItemViewClick(this, v) }
        downloadButton?.setOnClickListener { onDownloadButtonClick(this, context) }
    }

    private fun downloadMedia(media: MediaWrapper) {
        // The cast with as? gives null for a missing or differently typed extra; the download
        // still starts, with an empty string when source is null.
        val adapterExtra = extra as? AdapterExtra
        startDownload(
            context, media, source ?: "",
            buildPlaylistUpdateEvent(adapterExtra?.playlistInfo, source)
        )
        // The listener hears about the selection only after the download has been requested.
        adapterExtra?.listener?.onMediaSelected(media, adapterPosition)
    }

    private fun internalPlay(media: MediaWrapper, loadLMF: Boolean) {
        val adapterExtra = extra as? AdapterExtra
        // The source id is used only when extraData is a Map whose "key_source_id" value is a
        // String; otherwise it is null.
        val extraSourceId = (adapterExtra?.extraData as? Map<*, *>)?.get("key_source_id") as? String

        val update = buildPlaylistUpdateEvent(adapterExtra?.playlistInfo, source, extraSourceId)

        // When adapterChanged is true, the tapped item in the queue is swapped for playMedia. For
        // example, tapping B in [A, B, C] and getting B2 back gives [A, B2, C].
        handleMediaClick(context, media, source, update) { playMedia, adapterChanged ->
            val medias = getPlayMedias(loadLMF)
            if (adapterChanged) {
                replaceMedia(playMedia, media, medias)
            }
            handlePlay(playMedia, medias)

            (extra as? AdapterExtra)?.listener?.onMediaAdded(media, adapterPosition)
        }
    }

    private fun updateDownloadState(media: MediaWrapper) {
        // The download area shows only when all three checks pass; otherwise it is hidden
        // outright.
        if (canDownload() && media.isLocalUri() && MediaWrapperUtils.isAvailableOffline(media)) {
            downloadContainer?.visibility = View.VISIBLE
            val downloadUrl = media.downloadUrl
            val fileName = media.downloadFileName
            val downloadStatus = DownloadStatusChecker.getDownloadStatus(downloadUrl, fileName)
            AppLog.log("AudioDownload", "downloadStatus:${downloadStatus.name}")
            // A running download shows the progress bar instead of the button. For any other
            // status the button is shown and stays activated unless the status is COMPLETED.
            if (DownloadStatus.RUNNING == downloadStatus) {
                downloadProgress?.visibility = View.VISIBLE
                downloadButton?.visibility = View.GONE
            } else {
                downloadProgress?.visibility = View.GONE
                downloadButton?.visibility = View.VISIBLE
                downloadButton?.setActivated(DownloadStatus.COMPLETED != downloadStatus)

                if (MediaWrapperUtils.isCopyrightRestricted(media)) {
                    downloadButton?.setVectorFillColor(context.theme, com.android.crashx.R.attr.foreground_quaternary)
                } else {
                    downloadButton?.setVectorFillColor(context.theme, com.android.crashx.R.attr.main_secondary)
                }
            }
        } else {
            downloadContainer?.visibility = View.GONE
        }
    }

    private fun updateStatusIcons(media: MediaWrapper) {
        // The badge is hidden first so a recycled row does not keep the previous item's badge when
        // no branch below matches.
        badgeView?.visibility = View.GONE
        var resId: Int? = null
        var colorAttr = 0
        // Branches are tried in order and the first match wins, so a mostly-source row shows its
        // badge even for an audio file.
        if (PlayListUtils.isMostlySource(source)) {
            resId = R.drawable.sf
            colorAttr = com.android.crashx.R.attr.foreground_secondary
        } else if (media.isAudioFile()) resId = R.drawable.uq
        else if (media.isVideoFile()) resId = R.drawable.pk
        else if (!media.thumbnailPath.isNullOrBlank() && UserManager.getInstance().hasSignedInAccount(context)) {
            resId = R.drawable.ob
        }

        resId?.let {
            badgeView?.visibility = View.VISIBLE
            badgeView?.setImageResource(it)
            // colorAttr stays 0 unless the mostly-source branch ran, so every other badge has its
            // tint cleared.
            if (colorAttr == 0) {
                badgeView?.clearColorFilter()
            } else {
                badgeView?.setVectorFillColor(context.theme, colorAttr)
            }
        }

        // Lyrics are marked only outside mostly-source lists, and only when the media has a
        // non-blank lyric URL.
        lyricsView?.visibility =
            if (PlayListUtils.isNotMostlySource(source) &&
                !media.lyrics?.lyricUrl.isNullOrBlank())
                View.VISIBLE else View.GONE
    }

    override fun reportExposure(reportBuilder: EventBuilder) {
        // Exposure is reported once per media. It is recorded before logging, so later binds of
        // the same media return early.
        val media = data ?: return
        if (PlayedMediaTracker.isExposed(media)) {
            return
        }
        PlayedMediaTracker.recordExposure(media)
        val adapterExtra = extra as? AdapterExtra
        val extraSourceId = (adapterExtra?.extraData as? Map<*, *>)?.get("key_source_id") as? String
        MediaPlayLogger.reportPlaylistWithSource(
            action = "exposure_media",
            positionSource = source,
            mediaWrapper = media,
            isCurrentPlaying = null,
            playlistId = adapterExtra?.playlistInfo?.playlistId,
            playlistName = adapterExtra?.playlistInfo?.playlistName,
            playlistCount = adapterExtra?.playlistInfo?.medias?.size,
            sourceId = extraSourceId
        )
    }

    fun replaceMedia(
        replaceMedia: MediaWrapper,
        originMedia: MediaWrapper,
        playMedias: MutableList<MediaWrapper>
    ) {
        // indexOf matches by equals and gives -1 when the item is missing. The item is then
        // prepended: a missing B with B2 turns [A, C] into [B2, A, C].
        val originIndex = playMedias.indexOf(originMedia)
        if (originIndex in 0..<playMedias.size) {
            playMedias[originIndex] = replaceMedia
        } else {
            playMedias.add(0, replaceMedia)
        }
    }

    /**
     * With loadLMF set, the event describes the download list under source "free_download" with
     * the given count. Otherwise it matches the event that internalPlay builds.
     */
    open fun createPlayListUpdateEvent(loadLMF: Boolean, size: Int): CurrentPlayListUpdateEvent? {
        if (loadLMF) {
            return CurrentPlayListUpdateEvent().apply {
                source = "free_download"
                playlistName = context.resources.getString(R.string.lq)
                playlistCount = size
            }
        } else {
            val adapterExtra = extra as? AdapterExtra
            val extraSourceId = (adapterExtra?.extraData as? Map<*, *>)?.get("key_source_id") as? String
            return buildPlaylistUpdateEvent(adapterExtra?.playlistInfo, source, extraSourceId)
        }
    }

    /**
     * toMutableList returns a new list, so replaceMedia edits a copy and never the adapter's
     * playlist. A missing playlist gives an empty list.
     */
    open fun getPlayMedias(loadLMF: Boolean): MutableList<MediaWrapper> {
        return if (loadLMF) {
            MediaLibraryManager.getInstance().getDownloadItems(false)
        } else {
            val adapterExtra = extra as? AdapterExtra
            adapterExtra?.playlistInfo?.medias?.toMutableList() ?: mutableListOf()
        }
    }

    open fun handlePlay(
        media: MediaWrapper,
        playMedias: List<MediaWrapper>,
        addPlayList: Boolean = false
    ) {
        // An empty queue plays nothing, and onPlayStarted is not called.
        if (playMedias.isEmpty()) {
            return
        }

        // addPlayList is passed through as the loadLMF flag, so true yields the "free_download"
        // event. onPlayStarted runs only when playMedia returns true.
        if (playMedia(
                currentItem = media, data = playMedias,
                playListUpdate =
                    createPlayListUpdateEvent(addPlayList, playMedias.size),
                unlockPlayType = "click_media_larkplayer_check_navigate_audio_player"
            )) {
            onPlayStarted(media)
        }
    }

    override fun isReportable(): Boolean = true

    override fun bindData(data: MediaWrapper?) {
        // Null data leaves every view as it was last bound.
        data ?: return
        titleView.text = data.baseName
        updateStatusIcons(data)
        updateSubtitle(data)
        // Audio-type media loads its cover through CoverLoader; any other media loads artwork
        // through ArtworkLoader. Both fall back to the same drawable.
        if (data.isAudioType()) {
            CoverLoader.loadCover(coverView, data, R.drawable.us, 8f, null)
        } else {
            ArtworkLoader.loadArtwork(context, data, coverView, 3, R.drawable.us, null)
        }
        updateSelectedState(data)
        updateDownloadState(data)
    }

    open fun onItemClick(media: MediaWrapper) {
        // A true result from interceptLmfLoad ends the tap here, and its callbacks then play from
        // the download list or download the media. A false result plays from the adapter's
        // playlist.
        val arguments = interceptLmfLoad(
            media = media,
            context = context,
            onProceed = { lmfMedia -> internalPlay(lmfMedia, true) },
            onDownload = {
                if (!MediaWrapperUtils.isDownloadComplete(media)) {
                    // Media whose download is already complete is not downloaded again.
                    downloadMedia(media)
                }
            }
        )
        if (arguments) {
            return
        }
        internalPlay(media, false)
    }

    protected open fun updateSubtitle(media: MediaWrapper) {
        if (PlayListUtils.isMostlySource(source)) {
            // Mostly-source rows show the modified time as its raw number, and the subtitle's
            // visibility is not reset on this path.
            subtitleView.text = media.fileModifiedTime.toString()
        } else {
            val name = MediaWrapperUtils.getDisplayName(media)
            // An empty display name hides the subtitle. The else branch restores visibility,
            // because a recycled row may have been hidden before.
            if (name.isEmpty()) {
                subtitleView.visibility = View.GONE
            } else {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = name
            }
        }
    }

    /** Whether this row offers its download button; rows of some lists never do. */
    open fun canDownload(): Boolean = true

    open fun updateSelectedState(media: MediaWrapper) {
        // Highlights the title only when this media equals the one PlaybackProvider reports as
        // current.
        titleView.isSelected = media == PlaybackProvider.getCurrentMedia()
    }

    /**
     * Hook for subclasses; it runs only after playMedia reports success.
     */
    open fun onPlayStarted(media: MediaWrapper) {
    }

    companion object {
        /**
         * 根据type获取对应的ViewHolder类
         */
        private fun viewHolderClassFor(type: Int): Class<*> = when (type) {
            // Types 1 and 10, and any unlisted value, fall through to AudioViewHolder; type 1 is
            // the default of createItems.
            2 -> GuideLocalAudioViewHolder::class.java
            3 -> RecommendAudioViewHolder::class.java
            4 -> HomeSongItemViewHolder::class.java
            5 -> ChartASongItemViewHolder::class.java
            6 -> ChartAudioViewHolder::class.java
            7 -> SongItemViewHolder::class.java
            8 -> DownloadSongsViewHolder::class.java
            9 -> SearchAudioViewHolder::class.java
            11 -> AudioScanFilesViewHolder::class.java
            12 -> SearchHiddenAudioViewHolder::class.java
            13 -> CloudDriveAudioViewHolder::class.java
            else -> AudioViewHolder::class.java
        }

        /**
         * 批量创建列表项
         */
        @JvmStatic
        fun createItems(
            data: List<MediaWrapper>?,
            source: String?,
            type: Int = 1,
            extra: AdapterExtra?
        ): List<ListItem> =
            ViewHolderFactory4.buildItems(viewHolderClassFor(type), data, source, extra)

        /**
         * 单个创建列表项
         */
        @JvmStatic
        fun create(
            data: MediaWrapper,
            source: String?,
            type: Int,
            extra: AdapterExtra?
        ): ListItem =
            ViewHolderFactory4.buildItem(viewHolderClassFor(type), data, source, extra)

        private fun onItemViewClick(holder: AbsAudioViewHolder, v: View) {
            // Taps on a row that has no data are ignored.
            val data = holder.data ?: return
            holder.onItemClick(data)
        }

        private fun onDownloadButtonClick(holder: AbsAudioViewHolder, context: Context) {
            val media = holder.data ?: return
            if (!MediaWrapperUtils.isDownloadComplete(media)) {
                holder.downloadMedia(media)
            } else {
                val downloadItem =
                    MediaWrapperUtils.findCopyrightDownload(media) ?: return
                var playMedias = holder.getPlayMedias(true)
                handleMediaClick(
                    context, downloadItem,
                    "free_download",
                    holder.createPlayListUpdateEvent(true, playMedias.size)
                ) { playMedia, adapterChanged ->
                    if (adapterChanged) {
                        playMedias = holder.getPlayMedias(false)
                    }
                    holder.handlePlay(playMedia, playMedias, true)
                }
            }
        }
    }
}
