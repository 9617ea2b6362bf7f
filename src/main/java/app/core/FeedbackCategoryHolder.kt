package app.core

import com.brarofen.feedback.model.CategoryItem

/**
 * Keeps the feedback category the user picked among the chips. The category can be null and can
 * be replaced, so readers must handle both cases.
 */
interface FeedbackCategoryHolder {
    fun onCategorySelected(item: CategoryItem?)

    fun getSelectedCategory(): CategoryItem?
}
