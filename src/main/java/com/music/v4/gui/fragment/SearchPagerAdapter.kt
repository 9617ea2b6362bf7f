/*
 * Turns a fixed list of search items into ViewPager pages titled from each item, resuming only the
 * current page.
 */
package com.music.v4.gui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.core.SearchFragmentItem

class SearchPagerAdapter(
    fm: FragmentManager,
    val items: List<SearchFragmentItem>
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    /**
     * Pages come from the item's factory on demand, not up front.
     */
    override fun getItem(position: Int): Fragment = items[position].fragmentGetter()

    override fun getPageTitle(position: Int): CharSequence? = items[position].title
}
