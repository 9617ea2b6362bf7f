/*
 * Pager adapter that builds each main tab's fragment from its MainFragmentItem and exposes titles,
 * icons and dots through PagerSource.
 */
package com.music.player.main

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.music.v4.gui.fragment.model.MainFragmentItem
import app.core.PagerSource

class MainAdapter(fm: FragmentManager, val items: List<MainFragmentItem>) : FragmentStatePagerAdapter(fm), PagerSource {
    override fun getItem(pos: Int): Fragment {
        return items[pos].fragmentGetter() as Fragment
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getPageTitle(pos: Int): CharSequence? {
        return items[pos].title
    }

    override fun getPageIcon(index: Int): Int {
        return items[index].icon
    }

    override fun hasDot(index: Int): Boolean {
        // Only the "Me" tab shows a dot.
        return "Me" == items[index].tab
    }

    /**
     * Returning null leaves the pager no saved page states, so pages are rebuilt through
     * fragmentGetter.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
