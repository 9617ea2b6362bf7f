/*
 * A startup task that warms cold-start resources in the main process, off the main thread: it
 * preloads four drawables and inflates several layouts ahead of time into ColdStartResources. Both
 * steps use a context themed with the app theme whose resources are wrapped in
 * VectorEnabledTintResources. Layouts go through a custom inflater that has the shared factories
 * installed, some with a parent view, and each layout's inflation failures are swallowed on their
 * own.
 */
package com.music.player.app.initializer

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.VectorEnabledTintResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ColdStartResources
import app.core.InflationUtils
import app.core.ProcessHelper
import app.core.getThemeStyle
import com.music.player.module.base.widget.LPFrameLayout
import com.rousetime.android_startup.AndroidStartup
import java.util.ConcurrentModificationException
import music.download.free.muiscplayer.offline.mp3player.R

class ResourcesStartup : AndroidStartup<Boolean>() {

    override fun create(context: Context): Boolean {

        // Skipped in any process whose name contains a colon.
        if (ProcessHelper.getProcessName(context).contains(":")) {
            return false
        }

        val theme = getThemeStyle(context)
        val themedContext = TintedContextWrapper(context, theme)

        preloadDrawables(themedContext)
        preloadLayouts(themedContext)

        return true
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    private fun preloadDrawables(context: Context) {
        ColdStartResources.preloadDrawable(context, R.drawable.qk)
        ColdStartResources.preloadDrawable(context, R.drawable.qn)
        ColdStartResources.preloadDrawable(context, R.drawable.qg)
        ColdStartResources.preloadDrawable(context, R.drawable.qj)
    }

    private fun preloadLayouts(context: Context) {

        val inflater = PreloadLayoutInflater(context)

        // Factories are installed before any inflation so every preloaded view is built through
        // them.
        InflationUtils.installFactories(inflater)

        // Serves as root for the first two layouts; the next two are offered with no root.
        val fakeParent = LPFrameLayout(context)

        safeOfferView(inflater, 1, R.layout.gj, fakeParent)
        safeOfferView(inflater, 1, R.layout.h1, fakeParent)
        safeOfferView(inflater, 1, R.layout.gm)
        safeOfferView(inflater, 1, R.layout.he)

        // Has a LinearLayoutManager attached, so layouts offered against it can take RecyclerView
        // layout params.
        val fakeByteArrayViewGroup = buildRecyclerView(context)

        safeOfferView(inflater, 1, R.layout.cd, fakeByteArrayViewGroup)
        // The count is how many copies of the layout are offered; this one gets twelve.
        safeOfferView(inflater, 12, R.layout.j8, fakeByteArrayViewGroup)
        safeOfferView(inflater, 3, R.layout.ja)
    }

    private fun safeOfferView(inflater: LayoutInflater, count: Int, layoutId: Int, root: ViewGroup? = null) {

        try {
            // Only these three exception types are dropped, so one failing layout does not stop
            // the rest, and any other exception still propagates.
            ColdStartResources.offerLayout(inflater, count, layoutId, root)
        } catch (ignored: ConcurrentModificationException) {
        } catch (ignored: UnsupportedOperationException) {
        } catch (ignored: InflateException) {
        }

    }

    private fun buildRecyclerView(context: Context): RecyclerView {
        val recyclerView = RecyclerView(context)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager

        return recyclerView
    }

    private class PreloadLayoutInflater(context: Context) : LayoutInflater(context) {

        override fun cloneInContext(newContext: Context): LayoutInflater {
            // Inflaters cloned from this one keep the same prefix lookup.
            return PreloadLayoutInflater(newContext)
        }

        override fun onCreateView(name: String?, attrs: AttributeSet?): View {
            // Bare tag names are tried under each package prefix in turn, moving on when the class
            // is not found, and fall back to the base lookup when none matches.
            for (prefix in sClassPrefixList) {
                try {
                    val view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (e: ClassNotFoundException) {}
            }
            return super.onCreateView(name, attrs);
        }

        companion object {
            private val sClassPrefixList = arrayOf("android.widget.", "android.webkit.", "android.app.")
        }
    }

    private class TintedContextWrapper(context: Context, theme: Int) : ContextThemeWrapper(context, theme) {

        private var wrappedResources: Resources? = null

        @SuppressLint("RestrictedApi")
        override fun getResources(): Resources {

            // The wrapper is built on first use and reused afterwards.
            if (wrappedResources == null) {
                wrappedResources = VectorEnabledTintResources(this, super.getResources())
            }

            return wrappedResources ?: super.getResources()
        }
    }
}
