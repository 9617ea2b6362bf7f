/*
 * Backs the video play queue list, holding a private copy of the items and the index of the
 * highlighted (playing) row. Taps, drags and swipes never edit the playback queue directly: they
 * build a new list, install it through setData and pass the previous list with the positions to a
 * VideoPlayListHelper.PlayListCallback. setData diffs old against new, so RecyclerView animates
 * only the rows that changed.
 */
package com.music.player.module.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.ListUtil
import app.core.TouchAdapter
import com.music.player.media.MediaWrapper
import java.util.Collections
import music.download.free.muiscplayer.offline.mp3player.R

class VideoPlayListAdapter : RecyclerView.Adapter<VideoPlayListHolder>(), TouchAdapter {

    private var dataSet = ArrayList<MediaWrapper>()
    /**
     * -1 means no row is highlighted; any value outside 0 until itemCount is treated the same way
     * by getSelectedItem and the bounds checks.
     */
    private var selectedPosition : Int = -1
    var listener: VideoPlayListHelper.PlayListCallback? = null

    /**
     * Rebinds both the previously and the newly selected rows so one loses and the other gains the
     * highlight, e.g. moving from 2 to 5 notifies rows 2 and 5; out-of-range indices are skipped.
     * Returns false when the position is unchanged and nothing is notified.
     */
    private fun updateSelection(position: Int): Boolean {
        if (selectedPosition != position) {
            if (selectedPosition >= 0 && selectedPosition < itemCount) {
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = position
            if (selectedPosition >= 0 && selectedPosition < itemCount) {
                notifyItemChanged(selectedPosition)
            }

            return true
        }
        return false
    }

    /**
     * Tapping the row that is already selected, or an index outside the list, does nothing;
     * otherwise the listener decides whether to play.
     */
    private var onItemClick: (Int) -> Unit = {
        if (selectedPosition != it && it in 0 until itemCount) {
            listener?.onPlay(dataSet, it)
        }
    }

    /**
     * Swaps a copy, then finds the selected item's new index so the highlight follows it: if row 1
     * is selected and rows 1 and 3 swap, the selection becomes 3. getSelectedItem still reads the
     * old dataSet here, because setData has not run yet.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (!ListUtil.containsPositions(dataSet, fromPosition, toPosition)) {
            return false
        }
        val newItems = ArrayList<MediaWrapper>().apply {
            addAll(dataSet)
        }
        Collections.swap(newItems, fromPosition, toPosition)
        selectedPosition = newItems.indexOf(getSelectedItem())
        val old = setData(newItems, selectedPosition)
        listener?.onMove(old, fromPosition, toPosition)
        return true
    }

    /**
     * If the removed row was the selected one, indexOf returns -1 and nothing stays highlighted;
     * rows after it shift up by one.
     */
    override fun onItemSwiped(position: Int) {
        val newItems = ArrayList<MediaWrapper>().apply {
            addAll(dataSet)
        }
        newItems.removeAt(position)
        selectedPosition = newItems.indexOf(getSelectedItem())
        val old = setData(newItems, selectedPosition)
        listener?.onRemove(old, position)
    }

    /**
     * Swipe gestures are always disabled, so onItemSwiped is reached only through other callers of
     * the TouchAdapter interface.
     */
    override fun isSwipeable(viewHolder: RecyclerView.ViewHolder): Boolean {
        return false
    }

    fun getSelectedItem() : MediaWrapper? {
        return if (selectedPosition in 0 until itemCount) {
            dataSet[selectedPosition]
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: VideoPlayListHolder, position: Int) {
        holder.bind(dataSet[position], position == selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoPlayListHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.jq, parent, false)
        return VideoPlayListHolder(itemView, onItemClick)
    }

    /**
     * dataSet is replaced before updateSelection so its range checks use the new size. Items count
     * as the same only when equal, and moves are detected. Returns the previous list, which the
     * callbacks use to check positions.
     */
    fun setData(newList: List<MediaWrapper>, selectPosition: Int): List<MediaWrapper> {
        val tmpList = dataSet
        dataSet = ArrayList<MediaWrapper>().apply {
            addAll(newList)
        }
        updateSelection(selectPosition)
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = tmpList[oldItemPosition] == newList[newItemPosition]
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = tmpList[oldItemPosition] == newList[newItemPosition]
            override fun getNewListSize() = newList.size
            override fun getOldListSize() = tmpList.size
        }, true).dispatchUpdatesTo(this)
        return tmpList
    }

    override fun getItemCount() = dataSet.size
}
