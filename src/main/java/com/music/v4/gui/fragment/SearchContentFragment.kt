/*
 * Hosts the search screen: a toolbar search bar, plus one child at a time in the content
 * container, either hot search or the result pager. A search bar submission goes to
 * onSearchSubmitted, which writes the query into this fragment's arguments and then calls
 * showChildFragment. That method swaps the children in one transaction and passes those arguments
 * down. currentFragment points at the visible child and is updated on every switch and on every
 * back stack change.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.music.player.module.base.activity.ContainerActivity
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.search.SearchActionBarManager
import com.music.v4.gui.base.BaseFragment
import app.core.BackPressHandler
import app.core.ThemeManager
import app.core.TouchEventListener
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Shows one child screen at a time in the content container, chosen by tag: "hot_search"
 * (HotSearchFragment) or "search_pager" (SearchPagerFragment: the local and the YouTube result pages).
 */
class SearchContentFragment : BaseFragment(), TouchEventListener, FragmentManager.OnBackStackChangedListener {

    private var currentFragment: BaseFragment? = null
    private var searchActionBarManager: SearchActionBarManager? = null
    private var toolbar: Toolbar? = null

    override fun getScreen(): String? = null

    companion object {
        /**
         * Stores the child tag and the origin; a null searchFrom is stored as "songs".
         */
        fun newInstance(searchFrom: String?, searchTag: String): SearchContentFragment {
            val args = Bundle()
            val fragment = SearchContentFragment()
            args.putString("search_tag", searchTag)
            args.putString("search_from", searchFrom ?: "songs")
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Creates a new child for a known tag and returns null for any other tag. With null,
     * showChildFragment only hides or removes the current child. The hot-search branch sets
     * key_source in this fragment's arguments, which the new child then receives.
     */
    private fun createFragment(tag: String): BaseFragment? = when (tag) {
        "hot_search" -> {
            arguments?.putString("key_source", "hot_search")
            HotSearchFragment()
        }
        "search_pager" -> SearchPagerFragment()
        else -> null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.h9, container, false)

    /**
     * Switching to hot search, or from hot search to the pager, drops the old child. Any other
     * switch hides it and records the whole transaction on the back stack, so a back press undoes
     * the add and shows the old child again.
     */
    private fun hideOrRemoveFragment(fragment: Fragment, transaction: FragmentTransaction, tag: String) {
        val shouldRemove = tag == "hot_search" || (currentFragment is HotSearchFragment && tag == "search_pager")
        if (shouldRemove) {
            transaction.remove(fragment)
        } else {
            transaction.hide(fragment)
            transaction.addToBackStack(fragment.tag)
        }
    }

    private fun setupToolbar() {
        val v = view
        // Needs the view from onCreateView; without an AppCompatActivity, the action bar and
        // search bar are left unset.
        toolbar = v?.findViewById(R.id.aao)
        val activity = activity as? AppCompatActivity ?: return

        activity.setSupportActionBar(toolbar)

        val color: Int = ThemeManager.getThemeModelKey(activity)
        StatusBarUtil.applyStatusBar(activity, toolbar, color)

        searchActionBarManager = SearchActionBarManager(activity).apply {
            resetSearchView()
            setSuggestionsEnabled(false)
            setSearchListener { query, queryFrom -> onSearchSubmitted(query, queryFrom) }
        }
    }

    /**
     * A query that passes shouldSearchRealtime is stored in the arguments before the switch, so
     * the pager receives it. Otherwise only a blank query goes back to hot search. Example:
     * realtime "ab" with suggestions on fails the check and is not blank, so nothing changes. A
     * non-realtime empty query still opens the pager.
     */
    private fun onSearchSubmitted(query: String?, queryFrom: String?) {
        if (shouldSearchRealtime(queryFrom, query)) {
            arguments?.putString("query", query)
            arguments?.putString("query_from", queryFrom)
            showChildFragment("search_pager")
        } else if (query == null || query.isBlank()) {
            showChildFragment("hot_search")
        }
    }

    // Realtime input only searches while suggestions are off and the query is not empty.
    private fun shouldSearchRealtime(queryFrom: String?, query: String?): Boolean =
        "realtime" != queryFrom ||
        (!(searchActionBarManager?.isSuggestionsEnabled() ?: true) &&
        !query.isNullOrEmpty())

    /**
     * A new child receives this fragment's arguments Bundle. A child that is already added has its
     * arguments cleared and refilled, so keys from an earlier search do not remain. With null
     * arguments, that child is left with empty arguments.
     */
    private fun showOrAddFragment(fragment: Fragment, transaction: FragmentTransaction, tag: String, arguments: Bundle?) {
        if (!fragment.isAdded) {
            arguments?.let { fragment.arguments = it }
            transaction.add(com.android.crashx.R.id.content, fragment, tag).show(fragment)
        } else {
            fragment.arguments?.clear()
            arguments?.let { fragment.arguments?.putAll(it) }
            transaction.show(fragment)
        }
    }

    /**
     * Does nothing before attachment. If the tag names the visible child, no transaction is made:
     * the arguments are merged into that child, and it re-reads them through handleIntent.
     */
    private fun showChildFragment(tag: String) {
        if (!isAdded) return

        val fragment = childFragmentManager.findFragmentByTag(tag) as? BaseFragment
        if (currentFragment != null && currentFragment === fragment) {
            arguments?.let { currentFragment?.arguments?.putAll(it) }
            currentFragment?.handleIntent()
            return
        }

        val transaction = childFragmentManager.beginTransaction()
        currentFragment?.let { hideOrRemoveFragment(it, transaction, tag) }

        val targetFragment = fragment ?: createFragment(tag)
        targetFragment?.let {
            currentFragment = it
            showOrAddFragment(it, transaction, tag, arguments)
        }
        transaction.commitAllowingStateLoss()
    }

    override fun handleIntent() {
        searchActionBarManager?.setQuery2(arguments?.getString("query") ?: "")
        showChildFragment(arguments?.getString("search_tag") ?: "hot_search")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        setupToolbar()
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.addOnBackStackChangedListener(this)
        (activity as? ContainerActivity)?.addListener(this)
    }

    override fun onBackPressed(): Boolean {
        // The visible child handles the back press first. Otherwise the back stack is popped, but
        // only when it has entries and state is not yet saved.
        val target = childFragmentManager.findFragmentById(com.android.crashx.R.id.content)
        return (target as? BackPressHandler)?.onBackPressed() == true ||
            (!childFragmentManager.isStateSaved && childFragmentManager.backStackEntryCount > 0 &&
             childFragmentManager.popBackStackImmediate())
    }

    override fun onBackStackChanged() {
        // A pop can reveal a hidden child, so the pointer is re-read from the container; a
        // restored hot-search screen gets its key_source back.
        currentFragment = childFragmentManager.findFragmentById(com.android.crashx.R.id.content) as? BaseFragment
        if (currentFragment is HotSearchFragment) {
            arguments?.putString("key_source", "hot_search")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? ContainerActivity)?.removeListener(this)
        childFragmentManager.removeOnBackStackChangedListener(this)
    }

    fun setQuery(query: String?): SearchContentFragment {
        val args = arguments ?: Bundle()
        args.putString("query", query)
        arguments = args
        return this
    }

    fun setQueryFrom(queryFrom: String?): SearchContentFragment {
        val args = arguments ?: Bundle()
        args.putString("query_from", queryFrom)
        arguments = args
        return this
    }

    override fun onTouchEvent(ev: MotionEvent?) {
        if (ev != null) {
            searchActionBarManager?.onTouchOutside(ev, activity?.currentFocus, toolbar)
        }
    }
}
