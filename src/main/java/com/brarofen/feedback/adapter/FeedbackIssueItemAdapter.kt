/*
 * Lists the fields of a feedback issue, each shown either as a free-text input row or as a
 * selectable option row. The row kind depends on whether the item has options. That same kind
 * picks both the layout and the view-holder class, so each holder gets the layout it expects.
 * Binding sets a formatted title, stores the item on the holder and shows its optionValue.
 */
package com.brarofen.feedback.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.formatLabel
import com.brarofen.feedback.R
import com.brarofen.feedback.model.FeedbackConfigIssueItem

class FeedbackIssueItemAdapter : RecyclerView.Adapter<IssueItemViewHolder>() {

    private var items: List<FeedbackConfigIssueItem>? = null

    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_SELECT_OPTION = 1
    }

    fun setItems(items: List<FeedbackConfigIssueItem>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Items with null or empty options, and positions past the end of the list, use the input
        // layout; any non-empty options list selects the option layout.
        return if (items?.getOrNull(position)?.options.orEmpty().isEmpty()) TYPE_NORMAL else TYPE_SELECT_OPTION
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): IssueItemViewHolder {
        val layoutId = if (viewType == TYPE_SELECT_OPTION) {
            R.layout.item_feedback_issue_select
        } else {
            R.layout.item_feedback_issue_input
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return if (viewType == TYPE_SELECT_OPTION) {
            SelectOptionViewHolder(view)
        } else {
            InputTextViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: IssueItemViewHolder,
        position: Int,
    ) {
        val item = items?.getOrNull(position) ?: return
        // formatLabel receives the item's required flag. A null title sets null text on the label.
        holder.title.text = item.title?.formatLabel(item.required)
        // The holder keeps a reference to the item it currently shows.
        holder.itemData = item
        if (holder is InputTextViewHolder) {
            // The text is set on every bind, which overwrites whatever a recycled row last showed.
            holder.input.setText(item.optionValue)
        } else if (holder is SelectOptionViewHolder) {
            holder.option.text = item.optionValue
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
