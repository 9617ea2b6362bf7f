/*
 * FragmentStatePagerAdapter over a fixed list of PageItem entries. Each page's fragment is built
 * by reflection from its class and given its Bundle. It is then cached by position in a
 * SparseArray until destroyItem drops it. Titles come from each item's name.
 */
package com.music.player.gui.adapter

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MultiTabPagerAdapter protected constructor(
    fm: FragmentManager,
    private val pages: List<PageItem> = ArrayList()
) : FragmentStatePagerAdapter(
    fm
) {
    private val fragments = SparseArray<Fragment>()
    override fun getPageTitle(position: Int): CharSequence? {
        // generate title based on item position
        return pages[position].name
    }

    override fun getCount(): Int {
        // return the number of pages
        return pages.size
    }

    override fun getItem(position: Int): Fragment {
        // A position that is not cached yields null here, which triggers creating the fragment.
        var fragment = fragments[position,null]
        if (fragment == null) {
            val pageItem = pages[position]
            // newInstance needs a public no-argument constructor on the page's fragment class, or
            // it throws.
            fragment = pageItem.fragment.newInstance()
            fragment.arguments = pageItem.args
            // cache for show again.
            fragments.put(position, fragment)
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        // Dropping the cache entry after the pager destroys the page makes the next getItem for
        // that position build a fresh fragment.
        fragments.remove(position)
    }

    data class PageItem(
        val name: String,
        val fragment: Class<out Fragment>,
        val args: Bundle?,
        val tab: String?
    )
}
