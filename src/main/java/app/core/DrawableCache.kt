package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import androidx.core.content.ContextCompat

/** Drawables decoded ahead of the first screen (cold start), each handed out once. */
class DrawableCache {
    private val drawables = SparseArray<Drawable>()

    @Synchronized
    fun put(id: Int, drawable: Drawable) = drawables.put(id, drawable)

    /** Decodes the drawable resource [id] now, unless it is already waiting. */
    fun preload(context: Context, id: Int) {
        if (synchronized(this) { drawables.get(id) } != null) return
        ContextCompat.getDrawable(context, id)?.let { put(id, it) }
    }

    /** Takes the drawable out of the cache; null when none was put or preloaded. */
    @Synchronized
    fun poll(id: Int): Drawable? = drawables.get(id)?.also { drawables.remove(id) }
}
