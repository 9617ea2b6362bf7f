/*
 * Container fragment for one audio tab. The "key_tab" argument picks which child fragment is
 * created when lazy loading runs, and the child is swapped into a FrameLayout built in code. Tab
 * content info from onTabContentChanged is merged into the child's arguments. Screen-view reports
 * are forwarded to the child, or deferred until the child is shown. Parent pause and resume are
 * passed on to children that implement LifecycleCallback3.
 */
package com.music.player.gui.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.crashx.R
import com.music.player.config.TabConfig
import com.music.player.eventbus.TabContentInfo
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.fragment.AudioFolderFragment
import com.music.v4.gui.fragment.HomePageFragment
import com.music.v4.gui.fragment.MainPlaylistFragment
import app.core.LifecycleCallback3
import app.core.ScreenViewListener
import app.core.TabContentListener

class AudioContentFragment : BaseLazyFragment(), ScreenViewListener, TabContentListener {

    private var tabInfo: TabContentInfo? = null

    private var previousKeys: MutableList<String>? = null
    private var currentFragment: BaseFragment? = null

    private var pendingScreenView = false

    private fun createTabFragment() : BaseFragment? {
        // A missing or unknown tab yields a null child, and showFragment then does nothing.
        val tab = arguments?.getString("key_tab") ?: ""
        return when (tab) {
            "for_you" -> HomePageFragment()
            "albums" -> MainAudioAlbumFragment()
            "artists" -> MainAudioArtistFragment()
            "songs" -> SongsFragment()
            "folder" -> AudioFolderFragment()
            "playlists" -> MainPlaylistFragment()
            else -> null
        }
    }

    private fun showFragment(fragment: BaseFragment?) {
        // A detached fragment or null child is skipped, so currentFragment keeps its previous
        // value.
        if (isAdded && fragment != null) {
            currentFragment = fragment
            val ft = childFragmentManager.beginTransaction()
            ft.replace(R.id.content, fragment)
            // Allowing state loss lets the swap happen even after state has been saved, at the
            // cost of the transaction not surviving a restore.
            ft.commitAllowingStateLoss()
            // A screen-view report that arrived before any child existed is replayed here, after
            // tab info is applied so the child already sees its source.
            if (pendingScreenView) {
                applyTabInfo()
                onReportScreenView()
                pendingScreenView = false
            }
        }
    }

    private fun applyTabInfo(): Boolean {
        val tabInfo = this.tabInfo
        var result = false
        if (tabInfo != null) {
            currentFragment?.apply {
                // When the child has no arguments, the keys are put into a new Bundle that is
                // attached only if the child is not yet added.
                val args = arguments ?: Bundle()
                args.putString("key_source", tabInfo.from)
                // Example: previousKeys [a, b] and new extraInfo {b, c}: b is dropped from
                // previousKeys, then a is removed from args, and previousKeys becomes [b, c].
                tabInfo.extraInfo?.entries?.forEach { entry ->
                    if (previousKeys?.contains(entry.key) == true) {
                        previousKeys?.remove(entry.key)
                    }
                    args.putString(entry.key, entry.value)
                }
                // keys left over from the previous tab info are dropped
                previousKeys?.apply {
                    forEach {
                        args.remove(it)
                    }
                }
                previousKeys = tabInfo.extraInfo?.keys?.toMutableList()
                // An added child's arguments bundle is mutated in place rather than replaced.
                if (!isAdded) {
                    arguments = args
                } else {
                    arguments?.putAll(args)
                }
                // True whenever both tab info and a child exist; current callers ignore the
                // result.
                result = true
            }
        }
        return result
    }

    override fun loadData() {
        super.loadData()
        // The child is only created here, so nothing is shown until the lazy base class calls
        // loadData.
        showFragment(createTabFragment())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val frameLayout = FrameLayout(inflater.context)
            .apply {
                // showFragment replaces into R.id.content, so this id must match the container the
                // transaction targets.
                id = R.id.content
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        return frameLayout
    }

    override fun onRealPause() {
        super.onRealPause()
        (currentFragment as? LifecycleCallback3)?.onParentPause()
    }

    override fun onRealResume() {
        super.onRealResume()
        (currentFragment as? LifecycleCallback3)?.onParentResume()
    }

    override fun onReportScreenView() {
        // A child that is shown but does not implement ScreenViewListener silently ignores the
        // report.
        if (currentFragment != null && isAdded) {
            (currentFragment as? ScreenViewListener)?.onReportScreenView()
        } else {
            // The flag is cleared only by showFragment, which then replays the report once.
            pendingScreenView = true
        }
    }

    override fun onTabContentChanged(tabInfo: TabContentInfo?) {
        // A null tabInfo is stored, and applyTabInfo then changes nothing and keeps the previous
        // keys.
        this.tabInfo = tabInfo
        applyTabInfo()
    }

    override fun isNeedLazyLoadData(): Boolean {
        // Loading is deferred only when this fragment's tab is not the current tab in TabConfig.
        return TabConfig.getCurrentTab() != arguments?.getString("key_tab"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(query: String): AudioContentFragment {
            val args = Bundle()
            val fragment = AudioContentFragment()
            // The same key is read by createTabFragment and isNeedLazyLoadData.
            args.putString("key_tab", query)
            fragment.arguments = args
            return fragment
        }
    }
}
