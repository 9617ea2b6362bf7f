/*
 * Shows the playback queue in a bottom sheet that opens fully expanded, where the user can play,
 * remove and drag-reorder rows, switch the play mode, save the queue as a playlist or clear it.
 * onActivityCreated builds the PlayingListAdapter. The adapter's constructor registers a playback
 * listener that keeps the rows and the count label in step with the queue, and onDestroyView
 * unregisters it through release. A touch on a row's grabber starts an ItemTouchHelper drag
 * through startDrag, and the adapter's onItemRangeChanged sends moved rows back to
 * PlaybackProvider. An empty queue dismisses the sheet, both at creation and when a later queue
 * update reports no items.
 */
package com.music.v4.gui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AnalyticsEvent
import app.core.ComponentProvider2
import app.core.DeviceInfo2
import app.core.EventBus
import app.core.PlaybackListener5
import app.core.SortTypeFormatter
import app.core.TagRegistry
import app.core.ThemeAttrUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.DeletePlaylistEvent
import com.music.player.eventbus.RefreshSongListEvent
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.getPlayModeDrawable
import com.music.player.module.base.util.getPlayModeText
import com.music.player.module.base.util.showAddToPlaylistDialog
import com.music.player.module.base.util.switchPlayMode
import com.music.player.module.base.widget.DataAdapter
import com.music.player.module.base.widget.EqualizerView
import com.music.player.module.base.widget.TouchHelperCallback
import com.music.v4.gui.base.BaseBottomSheetDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R

class PlayingListFragment : BaseBottomSheetDialogFragment() {

    /**
     * The guard stops a queue callback that arrives after the fragment is detached from calling
     * resources, which needs an attached context.
     */
    private fun updateCount() {
        if (context != null && isAdded) {
            val size = PlaybackProvider.getMediaListSize()
            // The size is passed twice: once to pick the plural form and once as the format
            // argument.
            countText.text = resources.getQuantityString(R.plurals.aj, size, size)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.h3, container, false)

    /**
     * Calls made after the fragment has been removed are ignored instead of reaching the dialog
     * dismissal.
     */
    override fun dismiss() {
        if (isAdded) super.dismiss()
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view ?: return
        countText = view.findViewById(R.id.hy)
        // The sheet's behavior can only be configured after the first layout. The listener removes
        // itself first, so later layouts don't expand the sheet again. The peek height is copied
        // only when the measured height is above zero.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val behavior = BottomSheetBehavior.from((view.parent as View))
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                if (view.height > 0) behavior.peekHeight = view.height
            }
        })
        val modeBtn: ImageView = view.findViewById(R.id.b_)
        val modeText: TextView = view.findViewById(R.id.y5)
        val saveBtn: ImageView = view.findViewById(R.id.bk)
        val deleteBtn: ImageView = view.findViewById(R.id.ax)
        mRecyclerView = view.findViewById(R.id.a1r)
        mRecyclerView?.itemAnimator
        // With an empty queue the sheet closes before any adapter or playback listener is created,
        // so mAdapter stays null and onDestroyView has nothing to release.
        if (PlaybackProvider.getMediaListSize() == 0) {
            dismissAllowingStateLoss()
            return
        }
        updateCount()
        val adapter = PlayingListAdapter()
        val helperCallback = TouchHelperCallback()
        // The helper is kept in itemTouchHelper so that startDrag can begin a drag from a row's
        // grabber.
        itemTouchHelper = ItemTouchHelper(helperCallback).apply {
            attachToRecyclerView(mRecyclerView)
        }
        helperCallback.adapter = adapter
        mRecyclerView?.layoutManager = LinearLayoutManager(activity)
        mRecyclerView?.adapter = adapter
        mAdapter = adapter
        // Opens scrolled to the item that is currently playing.
        mRecyclerView?.scrollToPosition(PlaybackProvider.getCurrentMediaIndex())
        activity?.let {
            modeBtn.setColorFilter(ThemeAttrUtils.getThemeColor(it.theme, com.android.crashx.R.attr.main_primary))
        }
        modeBtn.setImageDrawable(getPlayModeDrawable(PlaybackProvider.getAudioPlayMode()))
        modeText.text = getPlayModeText(PlaybackProvider.getAudioPlayMode())
        val modeLayout = view.findViewById<View>(R.id.y4)
        // switchPlayMode may return null; in that case the icon, the label and onModeChanged are
        // all left untouched.
        modeLayout.setOnClickListener {
            val mode = switchPlayMode()
            if (mode != null) {
                modeBtn.setImageDrawable(getPlayModeDrawable(mode))
                modeText.text = getPlayModeText(mode)
                this@PlayingListFragment.onModeChanged?.invoke()
            }
        }
        saveBtn.setOnClickListener {
            SortTypeFormatter.report("click_save_as_playlist", null, null)
            showAddToPlaylistDialog(
                activity,
                PlaybackProvider.getMediaList() as ArrayList<MediaWrapper>,
                "fragment_save_playlist",
                true,
                "playing_list"
            )
        }
        deleteBtn.setOnClickListener {
            if (DeviceInfo2.isContextAlive(activity)) {
                // The dialog is shown only while the activity is alive. Confirming posts
                // DeletePlaylistEvent before clearing the queue. If the provider then reports an
                // empty queue, the adapter's listener dismisses the sheet.
                AlertDialog.Builder(view.context).setView(R.layout.bc)
                    .setMessage(R.string.ze)
                    .setPositiveButton(R.string.d1) { _, _ ->
                        EventBus.post(DeletePlaylistEvent())
                        PlaybackProvider.clearMediaList()
                    }
                    .setNegativeButton(R.string.ch, null)
                    .show()
            }
        }
    }

    /**
     * The component returned for the application context must implement MediaRepository, or the
     * cast throws ClassCastException before inject runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as MediaRepository).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the playback listener so that queue updates stop reaching an adapter whose
        // views are gone.
        mAdapter?.release()
    }

    override fun onStart() {
        super.onStart()
        // Clear the background of the bottom sheet container
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The analytics event is sent only while the "manul_sort" tag is absent. Adding the tag makes
     * later drags skip it.
     */
    fun startDrag(holder: RecyclerView.ViewHolder) {
        if (!TagRegistry.isTagged("manul_sort")) {
            TagRegistry.addTag("manul_sort")
            AnalyticsEvent.create().setEventName("Click")
                .setAction("manul_sort").send()
        }
        itemTouchHelper?.startDrag(holder)
    }

    /**
     * onModeChanged runs after a successful mode switch, and onItemClick runs after a row is told
     * to play.
     */
    var onModeChanged: (() -> Unit)? = null
    var onItemClick: (() -> Unit)? = null
    private var mRecyclerView: RecyclerView? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Assigned in onActivityCreated before updateCount is first called there, and before the
     * adapter that also calls it exists.
     */
    private lateinit var countText: TextView

    /**
     * Inner so that it can call updateCount, dismissAllowingStateLoss and startDrag and reach
     * mRecyclerView.
     */
    inner class PlayingListAdapter : DataAdapter<MediaWrapper, ViewHolder>() {
        private val mPlaybackListener = object : PlaybackListener5() {

            // Every row is rebound only for this state value, which refreshes each row's highlight
            // and equalizer animation.
            override fun onPlaybackState(state: Int) {
                if (state == 2) {
                    notifyDataSetChanged()
                }
            }

            // A null list does not count as empty: it takes the else branch and is passed to
            // setData as is.
            override fun onQueueChanged(newList: List<MediaWrapper>?) {
                if (newList != null && newList.isEmpty()) {
                    if (isAdded) dismissAllowingStateLoss()
                } else {
                    updateCount()
                    setData(newList)
                }
            }
        }

        /**
         * Loads the queue as it is now and subscribes to its changes; release must undo the
         * registration.
         */
        init {
            setData(PlaybackProvider.getMediaList())
            PlaybackProvider.registerPlaybackUpdates(mPlaybackListener)
        }

        override fun onItemRangeChanged(from: Int, to: Int) {
            // Only a downward move shifts the target by one. Moving row 2 to 5 sends moveItem(2,
            // 6), while moving row 5 to 2 sends moveItem(5, 2).
            PlaybackProvider.moveItem(from, if (to > from) to + 1 else to, true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.jf, parent, false)
            )

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val mediaWrapper = itemList[position]
            // The current row is found by equality with the playing media, not by index.
            val isCurrent = PlaybackProvider.getCurrentMedia() == mediaWrapper
            holder.title.text = mediaWrapper.baseName
            holder.title.isActivated = isCurrent
            holder.title.isEnabled = mediaWrapper.isSupportedFormat
            // Animations are turned off so that both rows redraw at once. The index is looked up
            // at click time because rows may have moved since binding. The old current row is
            // notified before playIndex and the new one after it, so both rows rebind.
            holder.itemView.setOnClickListener { itemView ->
                mRecyclerView?.itemAnimator = null
                val index = itemList.indexOf(mediaWrapper)
                notifyItemChanged(PlaybackProvider.getCurrentMediaIndex())
                PlaybackProvider.playIndex(index)
                notifyItemChanged(index)
                this@PlayingListFragment.onItemClick?.invoke()
                MediaPlayLogger.reportPlaylistPosition(
                    "click_media",
                    if (mediaWrapper.category.isNullOrEmpty()) PlaybackProvider.getCurrentMedia()?.category else mediaWrapper.category,
                    mediaWrapper, isCurrent
                )
            }
            // Only the current row shows the equalizer, and it animates only while playback is
            // running.
            holder.equalizer.visibility = if( isCurrent ) View.VISIBLE else View.GONE
            if( isCurrent && PlaybackProvider.isPlaying() ) {
                holder.equalizer.startAnimation()
            } else {
                holder.equalizer.stopAnimation()
            }
            holder.removeButton.setOnClickListener {
                val pos = itemList.indexOf(mediaWrapper)
                // A row whose item is no longer in itemList ignores the click.
                if (pos >= 0) {
                    // A copy is built so itemList is not changed in place. The row disappears
                    // without waiting for onQueueChanged. It is built before the removal, whose
                    // onQueueChanged may already have set the queue without the row.
                    val newList = mutableListOf<MediaWrapper>().apply {
                        addAll(itemList)
                        removeAt(pos)
                    }
                    setData(newList)
                    PlaybackProvider.removePosition(pos)
                    // The song list refresh is posted only when nothing is playing.
                    if (!PlaybackProvider.isPlaying()) {
                        EventBus.post(RefreshSongListEvent())
                    }
                }
            }
            // Returning true consumes every touch on the grabber, so it never acts as a row click.
            // A drag starts on ACTION_DOWN with haptic feedback, without waiting for a long press.
            holder.grabberImg.setOnTouchListener { view, motionEvent ->
                if (MotionEvent.ACTION_DOWN == motionEvent?.actionMasked) {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    startDrag(holder)
                }
                true
            }
        }

        fun release() {
            // Must be called once the adapter is no longer shown; onDestroyView does this.
            PlaybackProvider.unregisterPlaybackUpdates(mPlaybackListener)
        }
    }

    /**
     * Each view is looked up once per holder. The title id comes from the androidx.media
     * resources.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(androidx.media.R.id.title)
        val equalizer: EqualizerView = itemView.findViewById(R.id.ll)
        val removeButton: ImageView = itemView.findViewById(R.id.bj)
        val grabberImg: ImageView = itemView.findViewById(R.id.r5)
    }

    /**
     * Kept so that onDestroyView can release the listener. It stays null when an empty queue
     * dismissed the sheet before setup.
     */
    private var mAdapter: PlayingListAdapter? = null

    /**
     * Implemented by the application's component; onCreate calls inject on it before any views
     * exist.
     */
    interface MediaRepository {
        fun inject(fragment: PlayingListFragment)
    }
}
