/*
 * Holds the title TextView, looked up once from the given root view.
 */
package app.core

import android.view.View
import android.widget.TextView
import com.brarofen.feedback.R

class TitleViewHolder(root: View) {
    var title: TextView

    init {
        title = root.findViewById(R.id.title)
    }
}
