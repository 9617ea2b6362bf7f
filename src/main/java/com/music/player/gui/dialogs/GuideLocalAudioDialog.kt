/*
 * Shows a non-cancelable dialog that lists local audio, sorted in reverse comparator order, with
 * play-all and exit buttons. onCreateView injects dependencies and binds the views.
 * onActivityCreated then attaches the adapter and starts loading on the IO scheduler. The sorted
 * result comes back on the main thread to populateList, which fills the adapter, sets the title,
 * sizes the list to the screen width and reports exposure. onDestroyView cancels a pending load,
 * and any onMediaAdded call dismisses the dialog.
 */
package com.music.player.gui.dialogs

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AdapterExtra
import app.core.AnalyticsEvent
import app.core.AppLog
import app.core.ComponentProvider
import app.core.DisplayUtil
import app.core.MediaListener
import app.core.MediaUtils
import app.core.NoArgFunction
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.playMediaList
import com.music.player.module.base.widget.shape.RoundTextView
import com.music.v4.gui.base.BaseDialogFragment
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Collections

class GuideLocalAudioDialog : BaseDialogFragment(), View.OnClickListener, MediaListener {

    interface DialogInjector {
        fun inject(dialog: GuideLocalAudioDialog)
    }

    /**
     * Stays null until a non-empty load arrives, so the click handlers fall back to a count of 0
     * and a null list before then.
     */
    private var mediaList: List<MediaWrapper>? = null
    private var adapter: com.music.v4.gui.mixlist.BaseAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var dismissCallback: NoArgFunction<Unit>? = null
    private var loadSubscription: Subscription? = null

    companion object {
        /**
         * The list returned by the manager is sorted in place with the reversed comparator and
         * then returned as it is.
         */
        private fun loadLocalAudio(): ArrayList<MediaWrapper> {
            val mediaList = MediaLibraryManager.getInstance().localAudioItems
            Collections.sort(mediaList, Collections.reverseOrder(MediaUtils.getComparator(3)))
            return mediaList
        }

        private fun onLocalAudioLoaded(dialog: GuideLocalAudioDialog, mediaList: ArrayList<MediaWrapper>?) {
            // A null or empty result leaves the dialog with no rows and an unchanged title.
            if (!mediaList.isNullOrEmpty()) {
                dialog.populateList(mediaList)
            }
        }

        private fun logLoadError(e: Throwable) {
            AppLog.reportCaught(e)
        }
    }

    private fun reportExposure(count: Int) {
        AnalyticsEvent.create()
            .setEventName("Exposure")
            .setAction("local_songs_keep_popup")
            .addParam("playlist_name", "local_songs_keep_playlists")
            .addParam("playlist_count", count)
            .send()
    }

    /**
     * Height is 72dp times the smaller of count and maxCount. For example, 5 songs with maxCount 3
     * give 216dp, and 1 song gives 72dp. Nothing changes if the list has no layout params yet.
     */
    private fun adjustHeight(
        count: Int,
        maxCount: Int,
        activity: Activity
    ) {
        recyclerView?.layoutParams?.let {
            if (count >= maxCount) {
                it.height = DisplayUtil.dpToPx(activity, 72F) * maxCount
            } else {
                it.height = DisplayUtil.dpToPx(activity, 72F) * count
            }
        }
    }

    private fun populateList(mediaList: ArrayList<MediaWrapper>) {
        // This read-only copy feeds the PlaylistInfo below and is the list that play-all plays and
        // the loggers count.
        this.mediaList = mediaList.toList()
        adapter?.addData(
            AbsAudioViewHolder.createItems(
                mediaList,
                "local_songs_keep_popup",
                2,
                AdapterExtra(
                    PlaylistInfo(
                        null,
                        "local_songs_keep_playlists",
                        this.mediaList
                    ),
                    this
                )
            ),
            0,
            false
        )

        activity?.let { activity ->
            titleView?.text = activity.resources.getQuantityString(R.plurals.v, mediaList.size, mediaList.size)

            // For example, a 600dp-wide screen falls in 540..759, so 10 songs show at most 3 rows,
            // which is 216dp.
            val count = this.mediaList?.size ?: 0
            // Number of rows shown depends on the screen width in dp.
            when (DisplayUtil.pxToDp(activity, DisplayUtil.getScreenWidthPx(activity))) {
                in 760..Int.MAX_VALUE -> {
                    adjustHeight(count, 4, activity)
                }

                in 540..759 -> {
                    adjustHeight(count, 3, activity)
                }

                else -> {
                    adjustHeight(count, 2, activity)
                }
            }
        }

        reportExposure(mediaList.size)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let { activity ->
            recyclerView?.let {
                it.layoutManager = LinearLayoutManager(activity)
            }

            // The adapter is created only when an activity is attached; otherwise populateList's
            // addData call is skipped through the null-safe call.
            adapter = BaseAdapter(activity, null).run {
                recyclerView?.adapter = this
                return@run this
            }
        }

        // Starts after the view is bound, and observes on the main thread, so populateList can
        // touch the views directly.
        loadSubscription = Observable.fromCallable {
            return@fromCallable loadLocalAudio()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onLocalAudioLoaded(this, it)
            }, {
                logLoadError(it)
            })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ad_ -> {
                dismissAllowingStateLoss()
                // The event carries the popup's source, playlist name and song count into
                // playMediaList along with the list.
                CurrentPlayListUpdateEvent().run {
                    source = "local_songs_keep_popup"
                    playlistName = "local_songs_keep_playlists"
                    playlistCount = mediaList?.size ?: 0
                    playMediaList(mediaList, null, false, 1, this)
                }

                PlaylistLogger.run {
                    reportWithExtras(
                        "click_play_all",
                        positionSource = "local_songs_keep_popup",
                        playlistName = "local_songs_keep_playlists",
                        playlistCount = mediaList?.size
                    )
                }
            }
            R.id.ac3 -> {
                // The caller's callback runs before the dialog closes, if one is set.
                dismissCallback?.invoke()
                dismissAllowingStateLoss()
                PlaylistLogger.run {
                    reportWithExtras(
                        "click_exit",
                        positionSource = "local_songs_keep_popup",
                        playlistName = "local_songs_keep_playlists",
                        playlistCount = mediaList?.size
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (ComponentProvider.get(MusicPlayerApplication.getContext()) as DialogInjector).inject(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancel and outside-touch disabled, only the two buttons or onMediaAdded close the
        // dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.e1, container, false).apply {
            recyclerView = findViewById(R.id.a42)
            titleView = findViewById(R.id.aem)
            findViewById<RoundTextView>(R.id.ad_).setOnClickListener(this@GuideLocalAudioDialog)
            findViewById<RoundTextView>(R.id.ac3).setOnClickListener(this@GuideLocalAudioDialog)
        }
    }

    override fun onDestroyView() {
        // Unsubscribing before the view is destroyed stops a late load result from reaching
        // populateList once the views are gone.
        loadSubscription?.unsubscribe()
        loadSubscription = null
        super.onDestroyView()
    }

    override fun onMediaAdded(data: MediaWrapper, position: Int) {
        // Any media-added notification closes the dialog, whatever the media or position.
        dismissAllowingStateLoss()
    }
}
