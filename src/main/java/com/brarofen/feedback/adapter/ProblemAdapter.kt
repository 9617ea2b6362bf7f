/*
 * Shows a fixed list of categories as a single-choice list. selectedPosition is the only selection
 * state: a tap moves it, the old and new rows are rebound, and binding marks a row selected when
 * its position matches. The listener hears about the newly selected item, and tapping the current
 * row does nothing.
 */
package com.brarofen.feedback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarofen.feedback.R
import com.brarofen.feedback.model.CategoryItem

class ProblemAdapter(private val data: List<CategoryItem>) :
    RecyclerView.Adapter<ProblemAdapter.ProblemItemViewHolder>() {

    interface ProblemItemListener {
        fun onItemClick(item: CategoryItem, position: Int, v: View)
    }

    /**
     * -1 means that nothing is selected yet.
     */
    private var selectedPosition = -1

    var listener: ProblemItemListener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ProblemItemViewHolder, position: Int) {
        val item = data.getOrNull(position)
        item?.run {
            holder.tvProblem.text = description
            holder.tvProblem.isSelected = position == selectedPosition

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProblemItemViewHolder {
        return ProblemItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_feedback_flow_child, parent, false
            )
        )
    }

    inner class ProblemItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvProblem: TextView = itemView.findViewById(R.id.title)

        init {
            tvProblem.setOnClickListener {
                onProblemClick(
                    this@ProblemAdapter,
                    this,
                    itemView,
                    it
                )
            }
        }

        private fun onProblemClick(
            adapter: ProblemAdapter,
            holder: ProblemItemViewHolder,
            itemView: View,
            v: View
        ) {
            // Tapping the current selection neither rebinds any row nor calls the listener.
            if (adapter.selectedPosition == holder.adapterPosition) return

            val previouslySelected = adapter.selectedPosition
            adapter.selectedPosition = holder.adapterPosition
            // With row 1 selected, tapping row 3 sets the selection to 3 and rebinds rows 3 and 1.
            // On the first tap, only the new row is rebound.
            adapter.notifyItemChanged(adapter.selectedPosition)
            if (previouslySelected != -1) {
                adapter.notifyItemChanged(previouslySelected)
            }
            // Read after the update, so the listener receives the new item; getOrNull skips the
            // callback when the position lies outside data.
            val selectedItem = adapter.data.getOrNull(adapter.selectedPosition)
            selectedItem?.run {
                adapter.listener?.onItemClick(selectedItem, holder.adapterPosition, itemView)
            }
        }
    }
}
