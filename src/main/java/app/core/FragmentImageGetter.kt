/*
 * Supplies images for HTML text shown in a TextView. Each image source gets an empty
 * LevelListDrawable at once, and Glide loads the bitmap in the background, tied to the fragment's
 * lifecycle. When the bitmap arrives it becomes level 1 of that drawable and is scaled down to the
 * TextView width. If the view has no width yet, the cap is the screen width minus 32dp. A tiny
 * image is enlarged to the text height. Finally the text is reassigned so the view redraws with
 * the new bounds.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class FragmentImageGetter(
    val fragment: Fragment,
    val textView: TextView
) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        // Returned before the load finishes. It has no levels and zero bounds, so it shows nothing
        // until the callback fills it.
        val levelList = LevelListDrawable()
        Glide.with(fragment)
            .asBitmap()
            .load(source)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val drawable = BitmapDrawable(fragment.resources, resource)
                    levelList.addLevel(1, 1, drawable)
                    var newWidth = resource.width
                    var newHeight = resource.height
                    // Example: a 1200x800 bitmap in a 600px-wide view becomes 600x400, because
                    // 800*600/1200 = 400. Integer division drops any fraction.
                    if (textView.width > 0 && resource.width > textView.width) {
                        newWidth = textView.width
                        newHeight = resource.height * newWidth / resource.width
                    } else if (textView.width <= 0) {
                        // Before layout the view width is unknown, so the screen width less a 32dp
                        // margin is used as the cap. If no activity is attached, the size stays
                        // unchanged.
                        val activity = fragment.activity
                        if (activity != null) {
                            val maxWidth =
                                DeviceInfo2.getScreenWidth(activity.windowManager) - DisplayUtils.dpToPx(
                                    activity,
                                    32f
                                )
                            if (resource.width > maxWidth) {
                                newHeight = resource.height * maxWidth / resource.width
                                newWidth = maxWidth
                            }
                        }
                    }
                    val txtWidth = textView.textSize.toInt()
                    // A tiny image is scaled so its height matches the text size. For example, a
                    // 20x10 icon with 40px text becomes 80x40. The non-zero check keeps the
                    // division safe.
                    if (newHeight != 0 && newHeight < txtWidth && newWidth < txtWidth) {
                        newWidth = newWidth * txtWidth / newHeight
                        newHeight = txtWidth
                    }
                    // Sizes the container to the computed bounds and selects level 1, which is the
                    // loaded bitmap.
                    levelList.setBounds(0, 0, newWidth, newHeight)
                    levelList.level = 1
                    // Reassigning the same text makes the TextView lay out again and pick up the
                    // drawable's new size.
                    textView.text = textView.text
                }
            })
        return levelList
    }

}
