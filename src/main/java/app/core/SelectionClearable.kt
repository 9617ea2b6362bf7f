/*
 * Contract for building a view from a layout resource id; the result may be null.
 */
package app.core

import android.view.View
import androidx.annotation.LayoutRes

interface SelectionClearable {
    fun createView(@LayoutRes layoutId: Int): View?
}
