/*
 * Looks up the image, title and arrow views once from a row's root view so they can be reused.
 */
package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brarofen.feedback.R

class ItemViewHolder(root: View) {
    var image: ImageView

    var title: TextView

    var arrow: ImageView

    init {
        image = root.findViewById<ImageView>(R.id.image)
        title = root.findViewById<TextView>(R.id.title)
        arrow = root.findViewById<ImageView>(R.id.arrow)
    }
}
