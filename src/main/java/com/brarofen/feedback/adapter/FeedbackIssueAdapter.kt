/*
 * Shows issues as a single-choice list of radio rows. The adapter keeps the list and the selected
 * index. A tap on a row moves the selection, refreshes the old and new rows and reports the chosen
 * issue to the listener. Binding only sets each row's title and whether its radio is checked.
 */
package com.brarofen.feedback.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.core.Bounds3
import com.brarofen.feedback.R
import com.brarofen.feedback.model.FeedbackConfigIssue

class FeedbackIssueAdapter : RecyclerView.Adapter<FeedbackIssueAdapter.IssueViewHolder>() {

    private var issues: List<FeedbackConfigIssue>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * -1 (NO_POSITION) means nothing is selected; updateIssues' default selectedIndex is the same
     * value.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Replaces the list and the selection together. An index outside the list leaves every row
     * unchecked, because no position will equal it when rows are bound.
     */
    fun updateIssues(issues: List<FeedbackConfigIssue>?, selectedIndex: Int = -1) {
        this.issues = issues
        this.selectedPosition = selectedIndex
        notifyDataSetChanged()
    }

    var listener: OnIssueClickListener? = null

    interface OnIssueClickListener {
        fun onIssueClick(issue: FeedbackConfigIssue, position: Int, view: View)
    }

    inner class IssueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radio: RadioButton = itemView.findViewById(R.id.radio)

        init {
            val colorInt = (itemView.context as? Bounds3)?.textColor
            radio.setTextColor(colorInt!!)
            // The radio's circle is replaced by a transparent drawable, so only the text is
            // visible while isChecked still holds the state.
            radio.buttonDrawable = ColorDrawable(Color.TRANSPARENT)
            itemView.setOnClickListener { view ->
                if (selectedPosition == adapterPosition) {
                    return@setOnClickListener
                }
                // Example: selection 2, tap row 4. oldPosition is 2 and the selection becomes 4,
                // rows 4 and 2 are redrawn, and the listener receives issue 4.
                val oldPosition = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(selectedPosition)
                if (oldPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(oldPosition)
                }
                // getOrNull keeps a position outside the list, such as NO_POSITION, from reaching
                // the listener.
                val issue = issues?.getOrNull(selectedPosition)
                if (issue != null) {
                    listener?.onIssueClick(issue, selectedPosition, view)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feedback_issue, parent, false)
        return IssueViewHolder(view)
    }

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        val issue = issues?.getOrNull(position) ?: return
        holder.radio.text = issue.title
        holder.radio.isChecked = position == selectedPosition
    }

    override fun getItemCount(): Int = issues?.size ?: 0
}
