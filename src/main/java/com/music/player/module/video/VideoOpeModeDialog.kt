/*
 * Shows a titled, single-choice list of ModeContent rows built from the fragment arguments and
 * hands the tapped row to a caller-supplied callback. onCreateView only inflates the layout and
 * finds the title and list views; onResume then fills them, so the views must exist before the
 * arguments are read. The inner ItemAdapter reads the dialog's selectMode to mark the current row
 * and closes the dialog after any tap.
 */
package com.music.player.module.video

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Lists ModeContent choices from the arguments "mode_name" (title), "select_mode" (highlighted
 * id) and "mode_content" (rows), and reports the tapped row through onModeSelected.
 */
class VideoOpeModeDialog : DialogFragment() {
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Set from the "select_mode" argument in onResume and read by ItemAdapter during binding; null
     * means no row is highlighted.
     */
    private var selectMode: String? = null
    var onModeSelected: ((ModeContent) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Drops the platform title bar and makes the window background transparent, so only the
        // inflated layout's own background shows.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rootView = inflater.inflate(R.layout.e9, null)
        titleView = rootView.findViewById(R.id.aex)
        recyclerView = rootView.findViewById(R.id.a44)
        return rootView
    }

    /**
     * Reads the arguments on every resume, so a new adapter and layout manager are installed each
     * time the dialog comes back to the foreground; when "mode_content" is absent no adapter is
     * set and the list stays empty.
     */
    override fun onResume() {
        super.onResume()
        val modeName = arguments?.getString("mode_name", "") ?: ""
        selectMode = arguments?.getString("select_mode")
        val modeContents = arguments?.getParcelableArrayList<ModeContent>("mode_content")?.toList()
        titleView?.text = modeName
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        modeContents?.let { recyclerView?.adapter = ItemAdapter(it) }
    }

    companion object {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class ItemAdapter(private val contentList: List<ModeContent>): RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mTvTitle: TextView = itemView.findViewById(R.id.aex)
            val mImgSelect: ImageView = itemView.findViewById(R.id.r9)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val mc = contentList[position]
            holder.mTvTitle.text = mc.name
            // A row is highlighted only when its id equals the "select_mode" argument.
            val isSelect = mc.id == selectMode
            holder.mTvTitle.isSelected = isSelect
            holder.mImgSelect.visibility = if (isSelect) View.VISIBLE else View.GONE
            // The callback runs before the dialog closes; dismissAllowingStateLoss lets the
            // dismissal go ahead even if the host's state has already been saved.
            holder.itemView.setOnClickListener {
                notifyDataSetChanged()
                onModeSelected?.invoke(mc)
                dismissAllowingStateLoss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lw, parent, false)
            return ItemViewHolder(view)
        }

        override fun getItemCount() = contentList.size

    }
}
