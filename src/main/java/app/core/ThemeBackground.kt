/*
 * Resolves the current ThemeModel into a background source and applies it to activities: a
 * drawable resource id, a file path under the themes directory, or the solid background value,
 * each loaded through the Glide provider. A cached window color serves as placeholder or fallback.
 * Mask views are shown, hidden or given a per-theme gradient. The stored theme mode is mapped to a
 * style, and preloadBackground loads the same source ahead of time into ColdStartResources.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.PointF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.music.player.main.MainActivity
import com.music.player.module.base.activity.ContainerActivity
import com.music.player.module.base.util.getThemesDir
import com.music.v4.gui.fragment.LPThemeFragment
import com.music.v4.gui.model.ThemeModel
import java.io.File
import java.util.concurrent.ExecutionException
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Returns true only when a source was resolved, not when the load succeeded; with a null
 * background view nothing is changed, not even the masks.
 */
fun AppCompatActivity.applyBackground(curTab: String, themeModel: ThemeModel, background: ViewGroup?, backgroundMask: View?, headMask: View? = null): Boolean {
    if (background == null) return false
    applyThemeMask(themeModel, headMask, backgroundMask)
    val backgroundSource: Any? = when {
        themeModel.type == ThemeModel.drawable -> {
            try {
                // Themes 100 and 101 use a gradient head mask instead of an image, so they always
                // fall through to the default background.
                if (themeModel.theme == 101 || themeModel.theme == 100) {
                    null
                } else {
                    // getIdentifier returns 0 for an unknown name, and takeIf turns that into null
                    // so the default background is used.
                    resources.getIdentifier(themeModel.background, "drawable", packageName).takeIf { it != 0 }
                }
            } catch (e: Throwable) {
                null
            }
        }
        themeModel.type == ThemeModel.file -> {
            File(getThemesDir(), themeModel.identifier).absolutePath + File.separator + themeModel.background
        }
        themeModel.type == ThemeModel.solid -> {
            themeModel.background
        }
        else -> {
            null
        }
    }

    if (backgroundSource == null) {
        applyDefaultBackground(curTab, background)
    } else {
        setFallbackBackground(this, backgroundSource, background)
    }
    return backgroundSource != null
}

fun Activity.applyDefaultBackground(curTab: String, background: ViewGroup) {
    background.background = null
    val themeManager = ThemeManager.getInstance(this)
    // Under theme_mode_102 colors come from the default theme rather than the current one, and the
    // "Music" tab reads background_primary while every other tab reads background_primary1.
    val color = ThemeAttrUtils.getThemeColor(if (themeManager.getCurrentStyleId() == R.style.theme_mode_102) themeManager.getDefaultTheme() else themeManager.getCurrentTheme(), if (curTab == "Music") com.android.crashx.R.attr.background_primary else com.android.crashx.R.attr.background_primary1)
    setSolidBackground(this, background, color)
}

private fun setFallbackBackground(activity: Activity, backgroundSource: Any, background: View) {
    // The window first gets the placeholder, or else the night background color, so something
    // shows while Glide loads the real background asynchronously.
    if (!ColdStartResources.applyPlaceholder(background))
        setSolidBackground(activity, background, ContextCompat.getColor(activity, com.android.crashx.R.color.night_background_primary))
    loadBackgroundInto(background, backgroundSource)
}

private fun loadBackgroundInto(background: View, backgroundSource: Any?) {
    background.context.getGlideProvider().load(backgroundSource).into(object : ImageTarget3<Drawable>(){
        override fun onResourceReady(resource: Drawable, transition: ResourceReadyListener<in Drawable>?) {
            background.background = resource
        }

        // Left empty, so the last loaded drawable stays on the view after the request is cleared.
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    })
}

fun applyThemeMask(themeModel: ThemeModel, headMask: View?, backgroundMask: View?) {
    when(themeModel.theme){
        100-> {
            headMask?.visibility = View.VISIBLE
            backgroundMask?.visibility = View.GONE
            if (headMask != null) setGradientBackground(headMask, themeModel.theme)
        }
        101-> {
            headMask?.visibility = View.VISIBLE
            backgroundMask?.visibility = View.GONE
            if (headMask != null) setGradientBackground(headMask, themeModel.theme)
        }
        else-> {
            // maskAlpha is on a 0–255 scale, e.g. 128 gives an alpha of about 0.50.
            backgroundMask?.alpha = themeModel.maskAlpha / 255f
            headMask?.visibility = View.GONE
            backgroundMask?.visibility = View.VISIBLE
        }
    }
}

fun AppCompatActivity.applyActivityTheme() {
    val defaultThemeMode = ThemeManager.getDefaultThemeMode(this)
    // Mode 102 is applied only on MainActivity or a container showing LPThemeFragment, and other
    // activities fall back to theme_default; setTheme affects only views inflated afterwards.
    if (defaultThemeMode == 102 && isMainOrThemePage()) {
        setTheme(R.style.theme_mode_102)
    } else if (defaultThemeMode == 101) {
        setTheme(R.style.theme_mode_101)
    } else {
        setTheme(R.style.theme_default)
    }
}

fun AppCompatActivity.applyActivityThemeRes(@StyleRes themeMain: Int, @StyleRes themeNight: Int, @StyleRes themeDefault: Int) {
    val defaultThemeMode = ThemeManager.getDefaultThemeMode(this)
    if (defaultThemeMode == 102 && isMainOrThemePage()) {
        setTheme(themeMain)
    } else if (defaultThemeMode == 101) {
        setTheme(themeNight)
    } else {
        setTheme(themeDefault)
    }
}

fun AppCompatActivity.hasThemeFragment(): Boolean {
    return if (this is ContainerActivity)
        currentFragment is LPThemeFragment
    else false
}

/**
 * Blocks on submit().get(), so it must run off the main thread, and load failures propagate as
 * ExecutionException.
 */
@WorkerThread
@Throws(InterruptedException::class, ExecutionException::class)
fun preloadBackground(context: Context) {
    val themeModel = ThemeManager.getCurrentThemeModel(context)
    val backgroundSource: Any? = when {
        themeModel.type == ThemeModel.drawable -> {
            try {
                if (themeModel.theme == 101 || themeModel.theme == 100) {
                    null
                } else {
                    context.resources.getIdentifier(themeModel.background, "drawable", context.packageName).takeIf { it != 0 }
                }
            } catch (e: Throwable) {
                null
            }
        }
        themeModel.type == ThemeModel.file -> {
            File(getThemesDir(), themeModel.identifier).absolutePath + File.separator + themeModel.background
        }
        themeModel.type == ThemeModel.solid -> {
            themeModel.background
        }
        else -> {
            null
        }
    }
    if(backgroundSource==null) return
    val drawable = context.getGlideProvider().load(backgroundSource).submit().get()
    if(drawable!=null){
        ColdStartResources.offerDrawable(R.id.cached_theme_background, drawable)
    }
}

private fun setSolidBackground(activity: Activity, background: View, color: Int) {
    // The view's tag caches one ColorDrawable per color, so repeated calls reuse the same
    // instance; the drawable goes on the window, not on the view.
    val backgroundCache = ((background.tag as? SparseArray<Drawable>) ?: SparseArray<Drawable>(5).also { background.tag = it })
    val colorDrawable = backgroundCache[color] ?: ColorDrawable(color).also { backgroundCache.put(color, it) }
    activity.window.setBackgroundDrawable(colorDrawable)
}

private fun setGradientBackground(background: View, theme: Int) {
    // Gradients are cached per theme number in the view's tag, and the screen width is read only
    // when an entry is first built.
    val bgCache = ((background.tag as? SparseArray<Drawable>) ?: SparseArray<Drawable>(2).also { background.tag = it })
    val result = bgCache[theme]
    if (result == null) {
        val wScreen: Int = DisplayUtil.getScreenWidth(background.context)
        val hScreen: Int = DimensionUtils.dpToPx(180)
        val themeManager = ThemeManager.getInstance(background.context)
        val themeAttrs = intArrayOf(
            ThemeAttrUtils.getThemeColor(themeManager.getCurrentTheme(), com.android.crashx.R.attr.background_gradient_start1), // 渐变起点
            ThemeAttrUtils.getThemeColor(themeManager.getCurrentTheme(), com.android.crashx.R.attr.background_gradient_end1)    // 渐变结点
        )
        // For theme 100 on a 1080px-wide screen the line runs from (745.2, 0) to (604.8, 0.83·h);
        // the other theme gets a vertical gradient from 0 to h, with h being 180dp in pixels and
        // CLAMP extending the end colors beyond the line.
        val startPoint = if (theme == 100) PointF(wScreen * 0.69f, 0f) else PointF(0f, 0f)  // 起点
        val endPoint = if (theme == 100) PointF(wScreen * 0.56f, hScreen * 0.83f) else PointF(0f, hScreen.toFloat())  // 结点
        val shader = LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, themeAttrs, null, Shader.TileMode.CLAMP)
        val new = LinearGradientDrawable().create(shader)
        bgCache.put(theme, new)
        background.background = new
    }else{
        background.background = result
    }
}

/**
 * Unlike applyActivityTheme, this returns theme_mode_102 without checking which page is showing.
 */
fun getThemeStyle(context: Context): Int {
    return when (ThemeManager.getDefaultThemeMode(context)) {
        101 -> R.style.theme_mode_101
        102 -> R.style.theme_mode_102
        else -> R.style.theme_default
    }
}

/**
 * 主界面或主题页面
 */
fun AppCompatActivity.isMainOrThemePage(): Boolean {
    return this is MainActivity || hasThemeFragment()
}
