package app.core

import com.brarofen.feedback.model.CategoryItem

/**
 * The category can be null and can be replaced, so readers must handle both cases.
 */
interface FeedbackCategoryHolder {
    var category : CategoryItem?
}
