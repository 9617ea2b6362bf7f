/*
 * Owns one PlayListView for the video queue and shows it either in a full-height bottom sheet
 * (portrait) or a right-side, swipe-to-close dialog (landscape). User actions come back through
 * PlayListCallback with the list the view showed before the change; each handler applies the
 * change to PlaybackProvider only when that list still matches the playback queue at the affected
 * positions, and otherwise reloads the view from the queue. show() always reloads the data first,
 * and refresh() rebuilds the dialog only while one is visible.
 */
package com.music.player.module.video

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper
import app.core.BottomSheetHelper
import app.core.DisplayUtil
import app.core.DisplayUtils
import app.core.PlayListView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.SwipeBackLayout
import music.download.free.muiscplayer.offline.mp3player.R

class VideoPlayListHelper(private val activity: Activity) {
    /**
     * Created once and reused as the content of every dialog this helper opens.
     */
    private var playListView: PlayListView
    private var currentDialog: Dialog? = null

    init {
        playListView = PlayListView(activity).apply {
            setListener(object : PlayListCallback {
                override fun onMove(dataSource: List<MediaWrapper>, fromPosition: Int, toPosition: Int) {
                    val playList = PlaybackProvider.getMediaList()
                    if (playList.isSameAt(dataSource, fromPosition) && playList.isSameAt(dataSource, toPosition)) {
                        // A downward move passes one past the target, e.g. 1→3 becomes moveItem(1,
                        // 4), while an upward move 3→1 is passed as moveItem(3, 1).
                        PlaybackProvider.moveItem(fromPosition, if (toPosition > fromPosition) toPosition + 1 else toPosition, true)
                    } else {
                        updateCurrentIndex(PlaybackProvider.getCurrentMedia())
                    }
                }

                override fun onRemove(dataSource: List<MediaWrapper>, position: Int) {
                    val playList = PlaybackProvider.getMediaList()
                    if (playList.isSameAt(dataSource, position)) {
                        PlaybackProvider.removePosition(position)
                    } else {
                        updateCurrentIndex(PlaybackProvider.getCurrentMedia())
                    }
                }

                override fun onPlay(dataSource: List<MediaWrapper>, position: Int) {
                    val playList = PlaybackProvider.getMediaList()
                    if (playList.isSameAt(dataSource, position)) {
                        PlaybackProvider.playAtSavedPosition(position)
                    } else {
                        updateCurrentIndex(PlaybackProvider.getCurrentMedia())
                    }

                    // Closes the dialog after every tap, including when the queue had changed and
                    // only a resync took place.
                    currentDialog?.dismiss()
                }
            })
        }
    }

    /**
     * True only when position is a valid index of this list (the playback queue) and both lists
     * hold equal items there.
     */
    fun List<MediaWrapper>.isSameAt(dataSource: List<MediaWrapper>, position: Int) = position in indices && dataSource[position] == this[position]

    /**
     * Reloads the view from the playback queue and highlights the given media. It returns 0
     * without touching the view when the queue is null, and -1 when the media is null or not in
     * the queue.
     */
    private fun updateCurrentIndex(mediaWrapper: MediaWrapper?) : Int {
        val list = PlaybackProvider.getMediaList() ?: return 0
        val position = if (mediaWrapper == null) -1 else list.indexOf(mediaWrapper)
        playListView.setData(list, if (position < list.size) position else -1)
        return position
    }

    /**
     * Does nothing while no dialog is showing; otherwise show() closes and recreates it, e.g. so a
     * rotation can switch between the side dialog and the bottom sheet.
     */
    fun refresh() {
        if (currentDialog?.isShowing ?: false) {
            show()
        }
    }

    /**
     * 显示播放列表弹窗
     */
    fun show() {
        // Logged on every call, including calls made through refresh().
        PlaylistLogger.reportWithExtras("click_queue", "video_detail")
        val contentView = playListView.getView()
        updateCurrentIndex(PlaybackProvider.getCurrentMedia())
        // Closes any visible dialog first so that only one dialog holds the shared content view at
        // a time.
        if (currentDialog?.isShowing ?: false) {
            currentDialog?.dismiss()
        }
        currentDialog = when(activity.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                VideoListRightDialog(activity, contentView)
            }
            else -> {
                VideoListBottomSheet(activity, contentView)
            }
        }
        // The !! cannot fail because currentDialog was assigned just above.
        BottomSheetHelper.configure(currentDialog!!, activity)
    }

    /**
     * Positions index into dataSource, which is the adapter's list as it was before the move,
     * removal or tap.
     */
    interface PlayListCallback {
        fun onMove(dataSource: List<MediaWrapper>, fromPosition: Int, toPosition: Int)
        fun onRemove(dataSource: List<MediaWrapper>, position: Int)
        fun onPlay(dataSource: List<MediaWrapper>, position: Int)
    }

    class VideoListBottomSheet(private val activity: Activity, private val contentView: View): BottomSheetDialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val view = LayoutInflater.from(activity).inflate(R.layout.bp, null)
            (view as? LinearLayout)?.addView(contentView)
            setContentView(view)
            contentView.setBackgroundColor(Color.TRANSPARENT)
            // After setContentView, the parent of the inflated view is the sheet container, whose
            // layout params are taken to be CoordinatorLayout params carrying a
            // BottomSheetBehavior.
            val bottomSheetView = view.parent as View?
            bottomSheetView?.setBackgroundResource(R.drawable.f1)
            contentView.setPadding(0, 0, 0, DisplayUtils.dpToPx(MusicPlayerApplication.getContext(), 16f))
            val params = bottomSheetView?.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as BottomSheetBehavior<View>
            params.height = CoordinatorLayout.LayoutParams.MATCH_PARENT
            // A peek height equal to the screen height makes the sheet open at full height instead
            // of half-expanded.
            val peekHeight = DisplayUtil.screenHeight(activity)
            behavior.setPeekHeight(peekHeight)
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, peekHeight)
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    class VideoListRightDialog(val activity: Activity, private val contentView: View): AlertDialog(activity, R.style.ok) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val swipeBackLayout = SwipeBackLayout(activity)
            contentView.setPadding(0, DisplayUtils.dpToPx(MusicPlayerApplication.getContext(), 8f), 0, DisplayUtils.dpToPx(MusicPlayerApplication.getContext(), 8f))
            swipeBackLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Only a drag from the left edge is tracked; a full swipe clears the window animations
            // and dismisses, so no exit animation plays after the swipe.
            swipeBackLayout.setEdgeMode(ViewDragHelper.EDGE_LEFT)
            swipeBackLayout.setScrimColor(ContextCompat.getColor(activity, R.color.ld))
            swipeBackLayout.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
            swipeBackLayout.setContentView(contentView)
            contentView.setBackgroundColor(ContextCompat.getColor(activity, com.android.crashx.R.color.transparency_black_primary))
            swipeBackLayout.addSwipeListener(object : SwipeBackLayout.SimpleSwipeListener() {
                override fun onFullSwipe() {
                    window?.setWindowAnimations(0)
                    dismiss()
                }
            })
            setContentView(swipeBackLayout)
            window?.setGravity(Gravity.END)
        }

        override fun onStart() {
            super.onStart()
            // Size and system UI flags are set in onStart, once the window exists, hiding the
            // status bar and making the dialog as wide as the screen.
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            val screenWidth = DisplayUtil.screenWidth(activity)
            window?.setLayout(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    }
}
