/*
 * Keeps cold-start resources in process-wide caches: a pool of pre-inflated layouts, a drawable
 * cache and a media cache. Callers fill these early through offerLayout, offerDrawable or
 * preloadDrawable and take from them later. pollLayout falls back to inflating when the pool has
 * no view, while drawable and media lookups may return null.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 冷启动资源缓存加载器
 */
object ColdStartResources {
    private val pool = ViewPool()
    private val drawableCache = DrawableCache()
    private val mediaCache = MediaCache()

    /**
     * The background is set even when the cache holds no drawable, and a null background removes
     * any existing one. The return value tells whether a cached drawable was applied.
     */
    fun applyPlaceholder(view: View): Boolean {
        val drawable = pollDrawable(R.id.cached_theme_background)
        view.background = drawable
        return drawable != null
    }

    /**
     * 从缓存池或用传进来的 inflater，通过 layoutId 加载 View
     */
    fun pollLayout(inflater: LayoutInflater, layoutId: Int, root: ViewGroup?): View{
        // 从缓存池中获取view
        val view = pool.getDetachedView(layoutId)
        if (view != null) {
            AppLog.log("ColdStartResource", "poll layout@{${inflater.context.resources.getResourceName(layoutId)}} from cache")
            return view
        }

        // 缓存池中没有，通过 LayoutInflater 加载 View
        val newView = inflater.inflate(layoutId, root, false)
        AppLog.log("ColdStartResource", "poll layout@{${inflater.context.resources.getResourceName(layoutId)}} from inflate")
        return newView
    }

    /**
     * 用 inflater 通过 layoutId 加载 View，放入缓存池
     */
    fun offerLayout(inflater: LayoutInflater, count: Int, layoutId: Int, root: ViewGroup?) {
        // elapsedRealtime is monotonic, so the logged cost in ms is not affected by wall-clock
        // changes.
        val startTime = SystemClock.elapsedRealtime()
        pool.prefill(count, layoutId, inflater, root)
        val cost = SystemClock.elapsedRealtime() - startTime
        AppLog.log("ColdStartResource", "offer layout@{${inflater.context.resources.getResourceName(layoutId)}, count: $count, elapse: ${cost}ms")
    }

    fun offerDrawable(id: Int, drawable: Drawable?) {
        // 把外面填充好的 drawable 放入缓存
        drawable?.let{ drawableCache.put(id, it) }
    }

    fun preloadDrawable(ctx: Context, id: Int) {
        drawableCache.preload(ctx, id)
    }

    fun evictMedia(id: Int) {
        mediaCache.evict(id)
    }

    fun pollDrawable(id: Int): Drawable? = drawableCache.poll(id)

    fun pollMedia(id: Int): MediaWrapper? = mediaCache.get(id)
}
