/*
 * A feedback category shown as a toggle button. Which category is selected is held by the
 * FeedbackCategoryHolder passed in as extra, not by the row itself. A tap asks the holder to
 * select or clear the category. Binding sets the label and picks colours by comparing this row's
 * data with the holder's current selection.
 */
package com.music.player.module.other.scoreguide

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.music.player.module.base.widget.shape.RoundTextView
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import com.brarofen.feedback.model.CategoryItem
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.FeedbackCategoryHolder
import app.core.ThemeAttrUtils

class ScoreCategoryViewHolder(context: Context, itemView: View) :
    BaseViewHolder<CategoryItem>(context, itemView) {
    private val categoryButton: RoundTextView = itemView.findViewById(R.id.ab3)

    init {
        categoryButton.setOnClickListener {
            onCategoryClick(it)
        }
    }

    // Tapping the selected category clears the selection, any other selects it
    private fun onCategoryClick(view: View) {
        // If extra is not a FeedbackCategoryHolder, the tap does nothing.
        val itemHolder = extra as? FeedbackCategoryHolder ?: return
        val selectedItem = itemHolder.getSelectedCategory()
        // Rows are matched using CategoryItem equality, and a null selection never matches any
        // row.
        if (selectedItem != null && selectedItem == data) {
            itemHolder.onCategorySelected(null)
        } else {
            itemHolder.onCategorySelected(data)
        }
    }

    /**
     * A selected row uses inverted colours: background_basic text on a foreground_primary fill and
     * stroke. An unselected row uses foreground_primary text, a foreground_tertiary stroke and the
     * fixed ld background.
     */
    private fun updateTextColors() {
        val selectedItem = (extra as? FeedbackCategoryHolder)?.getSelectedCategory()
        if (selectedItem != null && selectedItem == data) {
            categoryButton.setTextColor(
                ThemeAttrUtils.getThemeColor(
                    context.theme, com.android.crashx.R.attr.background_basic
                )
            )
            categoryButton.delegate.setBackgroundColor(ThemeAttrUtils.getThemeColor(
                context.theme, com.android.crashx.R.attr.foreground_primary
            ))
            categoryButton.delegate.setStrokeColor(ThemeAttrUtils.getThemeColor(
                context.theme, com.android.crashx.R.attr.foreground_primary
            ))
        } else {
            categoryButton.setTextColor(
                ThemeAttrUtils.getThemeColor(
                    context.theme, com.android.crashx.R.attr.foreground_primary
                )
            )
            categoryButton.delegate.setStrokeColor(ThemeAttrUtils.getThemeColor(
                context.theme, com.android.crashx.R.attr.foreground_tertiary
            ))
            categoryButton.delegate.setBackgroundColor(ContextCompat.getColor(
                context, R.color.ld
            ))
        }
    }

    /**
     * Colours are only recalculated here, so a row shows a new selection only when it is bound
     * again.
     */
    override fun bindData(item: CategoryItem?) {
        // A null item shows an empty label.
        categoryButton.text = item?.description ?: ""
        updateTextColors()
    }
}
