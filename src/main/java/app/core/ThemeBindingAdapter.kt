package app.core

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.music.player.module.base.util.getThemesDir
import com.music.v4.gui.model.ThemeModel
import java.io.File

/**
 * Binds a theme to the theme screen and theme tiles (called by the generated bindings): preview
 * image, download progress, background, the check on the theme in use and the download badge.
 * A null theme leaves the views as they are, except that progress, check and badge are hidden.
 */
object ThemeBindingAdapter {
    /** A drawable id for built-in themes, a file path for unpacked and custom ones, else null. */
    private fun source(view: View, theme: ThemeModel, name: String): Any? = when (theme.type) {
        ThemeModel.drawable -> view.resources.getIdentifier(name, "drawable", view.context.packageName).takeIf { it != 0 }
        ThemeModel.file -> File(getThemesDir(), theme.identifier).absolutePath + File.separator + name
        ThemeModel.solid -> name
        else -> null
    }

    @JvmStatic
    fun bindImage(view: ImageView, theme: ThemeModel?) {
        val src = theme?.let { source(view, it, it.preview) } ?: return
        Glide.with(view).load(src).into(view)
    }

    /** The theme's tile: its icon (a drawable for built-in themes, a file for unpacked and custom ones). */
    @JvmStatic
    fun bindIcon(view: ImageView, theme: ThemeModel?) {
        when (val src = theme?.let { source(view, it, it.icon) }) {
            is Int -> view.setImageResource(src)
            is String -> Glide.with(view).load(src).into(view)
        }
    }

    @JvmStatic
    fun bindProgress(view: ProgressBar, theme: ThemeModel?) {
        view.visibility = if (theme?.downLoadState == ThemeModel.DOWNING) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun bindBackground(view: View, theme: ThemeModel?) {
        when (val src = theme?.let { source(view, it, it.background) }) {
            is Int -> view.setBackgroundResource(src)
            is String -> Drawable.createFromPath(src)?.let { view.background = it }
        }
    }

    @JvmStatic
    fun bindCheckIcon(view: ImageView, theme: ThemeModel?) {
        val inUse = theme != null && theme == ThemeManager.getCurrentThemeModel(view.context)
        view.visibility = if (inUse) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun bindBadge(view: ImageView, theme: ThemeModel?) {
        val notDownloaded = theme != null && theme.type == ThemeModel.network && theme.downLoadState != ThemeModel.completed
        view.visibility = if (notDownloaded) View.VISIBLE else View.GONE
    }
}
