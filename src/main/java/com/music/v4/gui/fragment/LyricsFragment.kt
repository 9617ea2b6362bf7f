/*
 * Shows the lyrics of the currently playing media on the player page, in one of three modes:
 * lyrics shown, no lyrics (with a network tip), or a loading spinner. loadLyrics shows cached
 * LyricsInfo from MediaInfoProvider at once and otherwise picks a placeholder mode. onLyricsLoaded
 * later delivers fetched results, and updateLyricsProgress moves the lyrics view along with
 * playback only while lyrics are shown. setLyricsMode and updateViewVisibility together decide
 * which views are visible. The edit button, the feedback sheet and the get-lyrics button route
 * through scheme URIs with the current media in a Bundle. A PlayTimeTracker follows the fragment's
 * lifecycle and track changes.
 */
package com.music.v4.gui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core.ArtworkLoader
import app.core.CoverLoader
import app.core.DialogUtils
import app.core.LyricsLine
import app.core.NetworkUtils2
import app.core.PlayTimeTracker
import app.core.SchemeUtils
import app.core.toRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.data.Lyrics
import com.music.player.feature.lyrics.LpLyricsDetailView
import com.music.player.feature.lyrics.logic.MediaInfoProvider
import com.music.player.feature.lyrics.model.LyricsInfo
import com.music.player.log.CustomLogger
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.playpage.bg.PlayerBgData
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class LyricsFragment : PlayerFragment() {
    override val layoutId: Int
        get() = R.layout.h0

    private var txtLyricsView: TextView? = null
    private var offlineTipView: View? = null
    private var networkIcon: AppCompatImageView? = null
    private var networkTextView: TextView? = null
    private var getLyricsButton: Button? = null
    private var loadingProgressBar: ProgressBar? = null
    private var containerLayout: View? = null
    /**
     * updateLyricsProgress reads this field, so playback time reaches the lyrics view only while
     * it is 0.
     */
    private var lyricsMode: Int = 0 // 0-显示歌词 1-无可用歌词 2-获取歌词中
    private var coverImage: ImageView? = null
    private var lyricsContainerView: View? = null
    private var editButton: ImageView? = null
    private var feedbackButton: ImageView? = null
    private var txtContainerView: View? = null

    /**
     * The same tracker is paused in onPause, resumed in onResume, switched in onMediaInfoChanged
     * and fed recordPlay through updateLyricsController.
     */
    private var lyricsController = PlayTimeTracker()
    /**
     * This single instance is passed to every tracker call.
     */
    private val bgData = PlayerBgData(10)

    override val playPageName: String
        get() = "play_detail_lyrics"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // findViews must run before loadLyrics, because setLyricsMode only toggles fields that
        // findViews has filled; while those fields are null, a mode change hides or shows nothing.
        findViews()
        loadLyrics()
    }

    override fun onPause() {
        super.onPause()
        // 离开界面
        lyricsController.setPaused(true)
    }

    override fun onResume() {
        super.onResume()
        // Clears the view model's loading flag whenever the page becomes visible again.
        mediaInfoViewModel?.loading?.value = false
        val media = PlaybackProvider.getCurrentMedia()
        // resume runs even when there is no current media; only the controller update is
        // skipped for null.
        lyricsController.resume(media, bgData)
        // The tracker was already resumed above; only recordPlay needs a non-null media.
        if (media == null) return
        updateLyricsController(media)
    }

    override fun onMediaUpdated(mediaWrapper: MediaWrapper) {
        super.onMediaUpdated(mediaWrapper)
        // When the wrapper carries no lyrics, the library record is looked up again: a local URI
        // is matched by display name, anything else by URI. Lyrics reload only if that record has
        // lyrics. loadLyrics always reads the current media, not this wrapper.
        val notNull = mediaWrapper.lyrics != null
        if (!notNull) {
            //刷新下db数据
            val media =
                if (mediaWrapper.isLocalUri()) MediaLibraryManager.getInstance()
                    .findMediaExact(mediaWrapper.displayName) else MediaLibraryManager.getInstance()
                    .findMediaByUri(mediaWrapper.uri)
            if (media?.lyrics != null) {
                loadLyrics()
            }
        } else {
            loadLyrics()
        }
    }

    override fun updatePlayingMedia(mediaWrapper: MediaWrapper?) {
        super.updatePlayingMedia(mediaWrapper)
        loadLyrics()
    }

    override fun onMediaInfoChanged(mediaWrapper: MediaWrapper) {
        super.onMediaInfoChanged(mediaWrapper)
        // Track switches reach the tracker only while the fragment is resumed.
        if (isResumed()) {
            lyricsController.switchTrack(mediaWrapper, bgData)
        }
    }

    override fun onPlayingMediaChanged(mediaWrapper: MediaWrapper) {
        super.onPlayingMediaChanged(mediaWrapper)
        // Local URIs always get the placeholder drawable, audio items go through CoverLoader, and
        // any other item goes through ArtworkLoader. R.drawable.us is the fallback in all three
        // cases.
        if (mediaWrapper.isLocalUri()) {
            coverImage?.setImageResource(R.drawable.us)
        } else if (mediaWrapper.isAudioType()) {
            CoverLoader.loadCover(coverImage, mediaWrapper, R.drawable.us, 8f, null)
        } else {
            ArtworkLoader.loadArtwork(
                context, mediaWrapper, coverImage, 3, R.drawable.us, null
            )
        }
    }

    /**
     * Every lookup goes through the nullable view, so the fields stay null if there is no view
     * yet. setupListeners runs last because it attaches listeners to the buttons found here.
     */
    private fun findViews() {
        (lyricsView as? LpLyricsDetailView)?.bindView(view)

        lyricsContainerView = view?.findViewById(R.id.q8)
        offlineTipView = view?.findViewById(R.id.agf)
        loadingProgressBar = view?.findViewById(R.id.ws)
        txtLyricsView = view?.findViewById(R.id.agr)
        txtLyricsView?.paint?.isFakeBoldText = true
        networkIcon = view?.findViewById(R.id.r8)
        networkTextView = view?.findViewById(R.id.a__)
        getLyricsButton = view?.findViewById(R.id.f7)
        containerLayout = view?.findViewById<ConstraintLayout>(R.id.wq)
        txtContainerView = view?.findViewById(R.id.a4q)
        editButton = view?.findViewById(R.id.sx)


        coverImage = view?.findViewById(R.id.a7c)
        feedbackButton = view?.findViewById(R.id.sp)
        setupListeners()
    }

    override fun logNotificationClick(media: MediaWrapper) {
        // The action source picks the report: notification-bar headphone access uses
        // reportNotificationBar, and every other source uses reportDestination.
        if ("notification_bar_headphone_access" == this.getActionSource()) {
            MediaPlayLogger.reportNotificationBar(
                "click_view_lyrics",
                media.category, media,
                "notification_bar",
                "headphone_access"
            )
        } else {
            MediaPlayLogger.reportDestination(
                "click_view_lyrics",
                media.category, "notification_bar", media
            )
        }
    }

    private fun loadLyrics() {
        // With no current media nothing changes. Example: with no cache and a view model whose
        // isFetching is true, mode 2 shows the spinner until onLyricsLoaded replaces it with mode
        // 0 or mode 1.
        val media = PlaybackProvider.getCurrentMedia() ?: return
        // 读取缓存，若缓存有歌词，则展示歌词
        val provider = MediaInfoProvider.getInstance()
        val cachedLyricsInfo = provider.getCachedLyricsInfo(media)
        if (cachedLyricsInfo != null) {
            showLyrics(cachedLyricsInfo)
        } else {
            val viewModel = mediaInfoViewModel
            if (viewModel != null && viewModel.isFetching) {
                setLyricsMode(2, null)
            } else {
                setLyricsMode(1, null)
            }
        }
    }

    private fun setupListeners() {
        feedbackButton?.setOnClickListener {
            showFeedbackSheet()
        }
        editButton?.setOnClickListener {
            openLyricsEditor()
        }
        (lyricsView as? LpLyricsDetailView)?.onPlayClick = { line ->
            onLyricsPlay(line)
        }
        // The request's url argument comes from string resource R.string.sp.
        getLyricsButton?.setOnClickListener { v ->
            val url = v.context.getString(R.string.sp)
            submitLyricsRequest("get_lyrics", url)
        }
    }

    private fun openLyricsEditor() {
        val media = PlaybackProvider.getCurrentMedia() ?: return
        // The editor receives the current media, mini_player_key false and source "lyrics". With
        // no current media nothing opens.
        val request = "musicplayermp3app://lyrics/edit".toRequestBuilder()
        val bundle = Bundle()
        bundle.putParcelable("arg_media_info", media)
        bundle.putBoolean("mini_player_key", false)
        bundle.putString("key_source", "lyrics")

        val builder = request.setBundle(bundle).build()
        SchemeUtils.route(builder, mActivity)
    }

    private fun showFeedbackSheet() {
        val activity = getActivity() ?: return
        val dialog = BottomSheetDialog(activity)
        val inflater = LayoutInflater.from(activity)
        // The sheet is inflated without a parent. Its container exists only after setContentView,
        // so the background colour is set after that call.
        val sheetView = inflater.inflate(R.layout.dp, null)
        sheetView.findViewById<View>(R.id.af9).setOnClickListener { v ->
            logFeedback("feedback_wrong_lyrics")
            showFeedbackDialog(activity, R.string.a75, R.string.r2, Runnable {
                val url = v.context.getString(R.string.sp)
                submitLyricsRequest(
                    "feedback_wrong_lyrics", url
                )
            }, true)
            dialog.dismiss()
        }
        // This option passes the literal "lrc" as the url argument instead of the string resource.
        sheetView.findViewById<View>(R.id.ad2).setOnClickListener {
            logFeedback("feedback_not_scroll")
            showFeedbackDialog(activity, R.string.a73, R.string.r2, Runnable {
                submitLyricsRequest(
                    "feedback_not_scroll", "lrc"
                )
            }, true)
            dialog.dismiss()
        }
        sheetView.findViewById<View>(R.id.ad3).setOnClickListener {
            logFeedback("feedback_wrong_timestamp")
            // The timestamp option has no positive action and no negative button; its positive
            // button only closes the dialog.
            showFeedbackDialog(activity, R.string.a74, R.string.ph, null, false)
            dialog.dismiss()
        }

        dialog.setContentView(sheetView)
        val parent = sheetView.parent
        val view = parent as? View
        view?.setBackgroundColor(ContextCompat.getColor(activity, R.color.ld))
        dialog.show()
    }

    private fun showFeedbackDialog(
        activity: Activity,
        messageRes: Int,
        positiveRes: Int,
        positiveAction: Runnable?,
        showNegative: Boolean
    ) {
        // 0 stands for no negative button. The positive listener runs the optional action first
        // and then dismisses the dialog.
        val negativeRes = if (showNegative) R.string.wb else 0
        val positiveListener = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            positiveAction?.run()
            dialog.dismiss()
        }
        val negativeListener = if (showNegative) DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        } else null

        DialogUtils.createTitledDialog(
            activity,
            1,
            R.string.kj,
            messageRes,
            positiveRes,
            negativeRes,
            positiveListener,
            negativeListener
        )
    }

    private fun submitLyricsRequest(eventId: String, from: String) {
        // Without a network connection a toast is shown, but only when mActivity is non-null. With
        // no current media the method returns without any message.
        if (!NetworkUtils2.isNetworkConnected(mActivity)) {
            if (null != mActivity) ToastUtil.showToast(R.string.v4)
            return
        }
        val media = PlaybackProvider.getCurrentMedia() ?: return

        val request = "musicplayermp3app://lyrics/search_lyrics".toRequestBuilder()
        val bundle = Bundle()
        bundle.putString("url", from)
        bundle.putString("key_source", eventId)
        bundle.putBoolean("mini_player_key", false)
        bundle.putParcelable("arg_media_info", media)

        val builder = request.setBundle(bundle).build()
        SchemeUtils.route(builder, mActivity)
    }

    private fun showLyrics(info: LyricsInfo) {
        // The mode is set before the content so the visibility matches the type. Any type other
        // than "LRC" takes the text path, but updateViewVisibility shows the text view only for
        // "TXT", so another type leaves both views hidden.
        setLyricsMode(0, info.type)
        if ("LRC" == info.type) {
            lyricsView?.updateLyrics(info)
        } else {
            lyricsView?.updateLyrics(null)
            txtLyricsView?.text = info.lyricsContent
        }
        // The success event is logged only when lastPlayMedia is non-null.
        lastPlayMedia?.let {
            logMediaPlayEvent("lyrics_fill_succeed", it, null)
        }
    }

    private fun setLyricsMode(mode: Int, type: String?) {
        // Without an activity, neither the mode nor the views change. Any non-zero mode clears the
        // synced lyrics view.
        if (activity == null) {
            return
        }
        lyricsMode = mode
        if (mode != 0) lyricsView?.updateLyrics(null)
        updateViewVisibility(lyricsMode, type)
    }

    private fun updateViewVisibility(mode: Int, type: String?) {
        // Example: mode 0 with "TXT" shows the text view, the text container, the lyrics container
        // and the feedback button, and hides the lyrics view, the offline tip and the spinner.
        // Mode 1 shows the offline tip and the text container, and hides the lyrics container.
        lyricsView?.visibility = if (mode == 0 && "LRC" == type) View.VISIBLE else View.GONE
        txtLyricsView?.visibility = if (mode == 0 && "TXT" == type) View.VISIBLE else View.GONE
        offlineTipView?.visibility = if (mode == 1) View.VISIBLE else View.GONE
        loadingProgressBar?.visibility = if (mode == 2) View.VISIBLE else View.GONE
        txtContainerView?.visibility = if ((mode == 0 && "TXT" == type) || mode == 1) View.VISIBLE else View.GONE
        lyricsContainerView?.visibility = if (mode == 1 || mode == 2) View.GONE else View.VISIBLE
        feedbackButton?.visibility = if (mode == 0) View.VISIBLE else View.GONE

        // processKaraOk gets true in every mode where no lyrics are shown.
        processKaraOk(mode != 0)

        if (mode == 1) {
            updateNetworkState()
        }
    }

    /**
     * Icon and message follow connectivity. The get-lyrics button appears only when connected, and
     * the exposure event fires only when disconnected. The text view is emptied so that no earlier
     * lyrics remain.
     */
    private fun updateNetworkState() {
        val connected = NetworkUtils2.isNetworkConnected(mActivity)
        if (connected) {
            networkIcon?.setImageResource(R.drawable.rf)
            networkTextView?.text = mActivity.resources.getString(R.string.vr)
        } else {
            networkIcon?.setImageResource(R.drawable.ri)
            networkTextView?.text = mActivity.resources.getString(R.string.vs)
        }
        getLyricsButton?.visibility = if (connected) View.VISIBLE else View.GONE
        txtLyricsView?.text = ""
        if (!connected) {
            CustomLogger.reportExposure("connecting_internet_tips")
        }
    }

    private fun updateLyricsController(mediaWrapper: MediaWrapper) {
        // The displayable flag depends on both the lyrics type and isResumed.
        lyricsController.recordPlay(false, hasDisplayableLyrics(mediaWrapper.lyrics), mediaWrapper, bgData, playSource)
    }

    override fun updateLyricsProgress(currentTime: Long) {
        if (lyricsMode == 0) {
            lyricsView?.updateProgress(currentTime, true)
        }
    }

    override fun onLyricsLoaded(mediaWrapper: MediaWrapper, lyricsInfo: LyricsInfo?) {
        updateLyricsController(mediaWrapper)
        // The tracker is always updated, but lyrics are shown only for the current media; a late
        // result for any other track leaves the page as it is.
        if (PlaybackProvider.getCurrentMedia() == mediaWrapper) {
            if (lyricsInfo != null) {
                // playingMedia is set before showLyrics runs, for the current media only.
                playingMedia = mediaWrapper
                showLyrics(lyricsInfo)
            } else {
                // A null result for the current media switches the page to mode 1, which also
                // refreshes the network tip.
                setLyricsMode(1, null)
            }
        }
    }

    private fun logFeedback(keyId: String) {
        lastPlayMedia?.let {
            logMediaPlayEvent(keyId, it, null)
        }
    }

    private fun onLyricsPlay(line: LyricsLine) {
        // Tapping a line seeks to its start time; play2 is called only when isPausable returns
        // true.
        PlaybackProvider.setTime(line.startTime)
        // 播放
        if (PlaybackProvider.isPausable()) {
            PlaybackProvider.play2()
        }
    }

    private fun hasDisplayableLyrics(lyricsInfo: Lyrics?): Boolean {
        // Example: "LRC" while resumed gives true; "TXT" while paused gives false; null lyrics
        // give false.
        return isResumed() && ("LRC" == lyricsInfo?.type || "TXT" == lyricsInfo?.type)
    }

    private fun logMediaPlayEvent(eventId: String, media: MediaWrapper, from: String?) {
        // Both callers pass null for from; the lyrics sent with the event are taken from the media
        // itself.
        MediaPlayLogger.reportLyricsWithProperties(
            eventId, media.category, from, media, media.lyrics
        )
    }
}
