package com.music.v4.gui.fragment.player

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.core.TabPage

internal class PlayerAdapter(fragment: Fragment, pages: List<TabPage>) : FragmentStateAdapter(fragment) {

    /**
     * Returns 0 when no page has this tab, so a miss cannot be told apart from the first page.
     */
    fun indexOfTab(tab: String): Int {
        for ((index, page) in pages.withIndex()) {
            if (page.tab == tab) {
                return index
            }
        }
        return 0
    }

    private val pages: List<TabPage>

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
