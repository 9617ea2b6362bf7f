/*
 * Hosts a single tab's content as a child fragment inside a full-size FrameLayout that it builds
 * itself. The create factory stores the tab name and an optional child tab in the arguments. When
 * loadData runs, the tab name selects the child fragment, which replaces the container's content.
 * On each real resume, the screen-view report is forwarded to the current child if it implements
 * ScreenViewListener.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.DiversionJumpGuide
import app.core.ScreenViewListener
import com.android.crashx.R
import com.music.player.main.MineFragment
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.base.BaseLazyFragment

class MainContentFragment : BaseLazyFragment() {

  /**
   * Stays null until loadData shows a child, and remains null for an unknown tab.
   */
  private var currentFragment: BaseFragment? = null

  companion object Factory {
    /**
     * The query is stored as "key_tab"; selectChildTab may be null.
     */
    fun create(query: String, selectChildTab: String?): MainContentFragment {
      val args = Bundle()
      val fragment = MainContentFragment()
      args.putString("key_tab", query)
      args.putString("key_child_tab", selectChildTab)
      fragment.arguments = args
      return fragment
    }
  }

  // The tab shown first is loaded right away; the others load lazily.
  override fun isNeedLazyLoadData(): Boolean {
    // In a video campaign with key_tab "Video", the inner check is true, so this returns false and
    // the tab loads at once. A "Music" tab in the same campaign returns true and loads lazily.
    return !if (DiversionJumpGuide.isVideoCampaign()) {
      arguments?.getString("key_tab") == "Video"
    } else {
      arguments?.getString("key_tab") == "Music"
    }
  }

  override fun loadData() {
    super.loadData()
    showFragment(createTabFragment())
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return FrameLayout(inflater.context).apply {
      // The replace in showFragment targets this id, so the two must match.
      id = R.id.content
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
  }

  private fun createTabFragment(): BaseFragment? {
    val childTab = arguments?.getString("key_child_tab")
    // A missing tab reads as an empty string, reaches the else branch and yields null, so nothing
    // is shown.
    return when (arguments?.getString("key_tab").orEmpty()) {
      "Music" -> SearchBarAudioBrowserFragment.newInstance(childTab)
      "Video" -> MainVideoFragment.newInstance(childTab)
      "Me" -> MineFragment()
      else -> null
    }
  }

  private fun showFragment(fragment: BaseFragment?) {
    // Nothing is committed or recorded when the fragment is detached or no child was built.
    if (isAdded && fragment != null) {
      currentFragment = fragment
      childFragmentManager.beginTransaction()
        .replace(R.id.content, fragment)
        .commitAllowingStateLoss()
    }
  }

  override fun onRealResume() {
    super.onRealResume()
    onReportScreenView()
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
  }

  private fun onReportScreenView() {
    (currentFragment as? ScreenViewListener)?.takeIf {
      // The report is forwarded only while this fragment is still added.
      currentFragment != null && isAdded
    }?.onReportScreenView()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
