/*
 * Data-binding adapters for the operation panel: one sets the title text, the other sets an image
 * from a drawable resource.
 */
package app.core

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

object OpePanelBindings {

    @BindingAdapter("bindOpePanelTitle")
    @JvmStatic
    fun bindOpePanelTitle(title: TextView, opeItem: OpeItem) {
        val opeSubtitle = opeItem.subtitle()
        val isEmpty = opeSubtitle.isNullOrEmpty()
        // With a non-empty subtitle, " · " is appended, so "Play" becomes "Play · "; the subtitle
        // text itself is not set here.
        title.text = if (isEmpty) opeItem.title() else "${opeItem.title()} \u00b7 "
    }

    @BindingAdapter("bindOpePanelIcon")
    @JvmStatic
    fun bindOpePanelIcon(imageView: ImageView, @DrawableRes icon: Int) {
        imageView.setImageResource(icon)
    }

}
