/*
 * Wraps a single RecyclerView that shows a video play list for an activity. getView() builds the
 * list on the first call, or reuses the same instance later, and detaches it from any old parent
 * so it can be added again. setData() changes nothing until getView() has created the list. It
 * attaches a VideoPlayListAdapter if none is there yet, then scrolls near the chosen item. The
 * callback is handed to the adapter only when that adapter is created.
 */
package app.core

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.music.player.media.MediaWrapper
import com.music.player.module.video.VideoPlayListAdapter
import com.music.player.module.video.VideoPlayListHelper

class PlayListView(
    private val activity: Activity,
) {

    private var listener: VideoPlayListHelper.PlayListCallback? = null
    private var recyclerView: RecyclerView? = null


    /**
     * The stored listener is copied only into a newly made adapter, so setListener must be called
     * before the first setData to reach the adapter.
     */
    private fun adapterOf(recyclerView: RecyclerView): VideoPlayListAdapter {
        return if (recyclerView.adapter is VideoPlayListAdapter) {
            recyclerView.adapter as VideoPlayListAdapter
        } else {
            VideoPlayListAdapter().also {
                it.listener = listener
                recyclerView.adapter = it
            }
        }
    }


    // A reused view is detached from its previous parent before being handed out again.
    private fun ensureRecyclerView(
        recyclerView: RecyclerView?,
        activity: Activity,
    ): RecyclerView {
        // A new list gets a vertical LinearLayoutManager, and clipToPadding is off so items can
        // draw into the padding while scrolling.
        return (recyclerView ?: RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            clipToPadding = false
        }).also { list ->
            list.parent?.let {
                if (it is ViewGroup) {
                    it.removeView(list)
                }
            }
        }
    }


    fun getView(): RecyclerView {
        // The result is cached, so later calls return the same RecyclerView instance.
        return ensureRecyclerView(recyclerView, activity).also {
            recyclerView = it
        }
    }


    fun setData(newList: List<MediaWrapper>, position: Int) {
        recyclerView?.run {
            adapterOf(this).setData(newList, position)
            // Position 0 needs no scroll, because the list already starts at the top.
            if (layoutManager is LinearLayoutManager && position > 0) {
                scrollToPosition(layoutManager as LinearLayoutManager, position)
            }
        }
    }


    private fun scrollToPosition(layoutManager: LinearLayoutManager, position: Int) {
        val targetPosition =
            if (position > 0) {
                // Landing one item early keeps the previous entry visible above the current one.
                // For example, position 5 puts item 4 at the top with offset 0.
                position - 1
            } else {
                0
            }
        layoutManager.scrollToPositionWithOffset(targetPosition, 0)
    }


    /**
     * This stores the callback for adapters made later and does not update an adapter that already
     * exists.
     */
    fun setListener(listener: VideoPlayListHelper.PlayListCallback?) {
        this.listener = listener
    }
}
