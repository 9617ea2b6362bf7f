/*
 * Hosts one tab's child fragment inside a full-size FrameLayout built in code, and picks the child
 * from the "key_tab" argument that newInstance stores. Loading is lazy: when loadData runs, the
 * child is created and committed into the container. A screen-view report that arrives before then
 * is held in reportPending and replayed after the commit. Later reports go to the child only if it
 * implements ScreenViewListener.
 */
package com.music.player.module.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.android.crashx.R
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.fragment.SearchBarVideoGridFragment

import app.core.ScreenViewListener

class MainVideoContentFragment : BaseLazyFragment(), ScreenViewListener {

    companion object {
        fun newInstance(query: String): MainVideoContentFragment {
            val bundle = Bundle()
            val fragment = MainVideoContentFragment()
            bundle.putString("key_tab", query)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var currentFragment: BaseFragment? = null
    private var reportPending = false

    private fun createTabFragment(): BaseFragment? {
        // A missing argument becomes an empty key, which matches no branch, so the method returns
        // null and nothing is shown.
        val key = arguments?.getString("key_tab") ?: ""
        return when (key) {
            "videos" -> SearchBarVideoGridFragment()
            "folders" -> VideoBrowserFragment()
            else -> null
        }
    }

    private fun showFragment(frag: BaseFragment?) {
        // Returns early when the fragment is not added or the key matched no tab; in both cases a
        // pending report stays pending.
        if (!isAdded || frag == null) {
            return
        }

        currentFragment = frag
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost that the change may be lost on restore.
        childFragmentManager.beginTransaction().replace(R.id.content, frag).commitAllowingStateLoss()
        // Runs after currentFragment is set, so the replayed report reaches the new child instead
        // of being deferred again.
        if (reportPending) {
            onReportScreenView()
            reportPending = false
        }
    }

    override fun loadData() {
        super.loadData()

        val fragment = createTabFragment()
        showFragment(fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(inflater.context).apply {
        // This id is the container that showFragment replaces into.
        id = R.id.content
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onReportScreenView() {
        if (currentFragment == null || !isAdded) {
            // Report once the child fragment has been shown
            reportPending = true
            return
        }
        (currentFragment as? ScreenViewListener)?.onReportScreenView()
    }

    override fun isNeedLazyLoadData(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
