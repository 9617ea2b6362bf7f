package app.core

import android.view.View
import androidx.lifecycle.ViewModel

/**
 * A view model that a layout binds as the click listener of its button (the storage guide's
 * viewModel variable): a click runs the action the model was made with.
 */
open class SimpleViewModel(private val action: (View) -> Unit) : ViewModel(), View.OnClickListener {
    override fun onClick(v: View) = action(v)
}
