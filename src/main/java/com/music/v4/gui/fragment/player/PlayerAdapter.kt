/*
 * Feeds a ViewPager2 with one fragment per PlayerPage, built on demand by that page's getter,
 * while indexOfTab maps a tab key to its position.
 */
package com.music.v4.gui.fragment.player

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.core.PlayerPage

internal class PlayerAdapter(fragment: Fragment, pages: List<PlayerPage>) : FragmentStateAdapter(fragment) {

    fun indexOfTab(tab: String): Int {
        for ((index, page) in pages.withIndex()) {
            if (page.tab == tab) {
                return index
            }
        }
        // An unknown tab key falls back to the first page, position 0.
        return 0
    }

    private val pages: List<PlayerPage>

    init {
        this.pages = pages
    }

    override fun createFragment(position: Int): Fragment {
        return pages[position].fragmentGetter.invoke() as Fragment
    }

    override fun getItemCount(): Int {
        return pages.size
    }

}
