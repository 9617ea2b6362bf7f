/*
 * Backs a RecyclerView of picked attachments followed by one trailing cell that acts as the add
 * button, or shows a folder icon when isFolderMode is set. Callers change the list through addItem
 * and removeItem, and binding picks each thumbnail from the item's mimeType. Holders send taps
 * back through the adapter: a thumbnail tap reaches listener.onAddClick only from the trailing
 * cell, and a delete tap passes the bound item to listener.onDeleteClick.
 */
package com.brarofen.feedback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContext
import app.core.CropTransformation
import app.core.DisplayUtils
import app.core.FileSelectItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brarofen.feedback.R

class FileSelectAdapter : RecyclerView.Adapter<FileSelectAdapter.FileSelectViewHolder>() {
    interface FileSelectListener {
        fun onDeleteClick(item: FileSelectItem)
        fun onAddClick()
    }

    var listener: FileSelectListener? = null

    /**
     * Holds only the real attachments; the trailing cell has no entry here, so its position always
     * equals items.size.
     */
    private var items: MutableList<FileSelectItem> = mutableListOf()

    /**
     * These are matched as substrings of mimeType, so "image/png" and "video/mp4" both take the
     * Glide path.
     */
    private val imageType = "image"
    private val videoType = "video"
    private val audioType = "audio"

    /**
     * Built on first bind and shared by every Glide load: a 64 dp override size,
     * CropTransformation then 8 dp RoundedCorners, and the song cover while loading.
     */
    private val requestOptions by lazy {
        RequestOptions().override(DisplayUtils.dpToPx(AppContext.getAppContext(), 64f))
            .transforms(
                CropTransformation(),
                RoundedCorners(DisplayUtils.dpToPx(AppContext.getAppContext(), 8f))
            )
            .placeholder(R.drawable.ic_feedback_song_default_cover)
    }

    var isFolderMode: Boolean = false
        set(value) {
            field = value
            // Only the trailing cell depends on this flag, so only position items.size is rebound.
            notifyItemChanged(items.size)
        }

    fun addItem(item: FileSelectItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun removeItem(item: FileSelectItem) {
        items.remove(item)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra cell is the add button: with 2 attachments the count is 3 and position 2 is
        // the add cell.
        return items.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileSelectViewHolder {
        return FileSelectViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_file_select, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FileSelectViewHolder, position: Int) {
        if (position < items.size) {
            val item = items[position]
            // A null mimeType falls to the elvis branch below and is also loaded with Glide from
            // item.path.
            item.mimeType?.run {
                when {
                    contains(imageType) || contains(videoType) -> Glide.with(holder.itemView)
                        .load(item.path)
                        .apply(requestOptions)
                        .into(holder.thumbnail)

                    contains(audioType) -> holder.thumbnail.setImageResource(R.drawable.ic_feedback_song_default_cover)
                    else -> holder.thumbnail.setImageResource(R.drawable.ic_feedback_file_cover)
                }
            } ?: Glide.with(holder.itemView)
                .load(item.path)
                .apply(requestOptions)
                .into(holder.thumbnail)
            holder.delete.visibility = View.VISIBLE
            holder.itemData = item
        } else {
            if (isFolderMode) holder.thumbnail.setImageResource(R.drawable.ic_folder_normal)
            else holder.thumbnail.setImageResource(R.drawable.ic_feedback_add_file)
            holder.delete.visibility = View.GONE
            // Cleared on the add cell so that a delete tap there sends nothing.
            holder.itemData = null
        }
    }

    inner class FileSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.image)
        val delete: View = itemView.findViewById(R.id.delete)

        var itemData: FileSelectItem? = null

        init {
            thumbnail.setOnClickListener {
                onAddClick(
                    this,
                    this@FileSelectAdapter,
                    it
                )
            }
            delete.setOnClickListener {
                onDeleteClick(
                    this,
                    this@FileSelectAdapter,
                    it
                )
            }
        }

        private fun onAddClick(holder: FileSelectViewHolder, adapter: FileSelectAdapter, v: View) {
            // Taps on real attachments never match items.size, and neither does NO_POSITION (-1),
            // so only the trailing cell triggers the callback.
            if (holder.adapterPosition == adapter.items.size) adapter.listener?.onAddClick()
        }

        private fun onDeleteClick(
            holder: FileSelectViewHolder,
            adapter: FileSelectAdapter,
            v: View
        ) {
            // Passes the bound item rather than a position.
            holder.itemData?.run {
                adapter.listener?.onDeleteClick(this)
            }
        }

    }
}
