/*
 * Backs the music pager with a fixed list of named pages, each holding a prebuilt fragment, a
 * title and a tab name. The host asks it for pages and titles by position, and indexOfTab maps a
 * tab name to its position.
 */
package com.music.player.gui.audio;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AudioViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<PageEntry> pageEntries;

    /**
     * Pairs a tab's lookup name with its display title and the fragment shown for it.
     */
    public static class PageEntry  {

        private final Fragment fragment;
        private final String title;
        private final String name;

        public PageEntry(String name, String title, Fragment fragment) {
            this.fragment = fragment;
            this.title = title;
            this.name = name;
        }

        public String getTitle() {
            return title;
        }
    }


    public AudioViewPagerAdapter(FragmentManager fm, final ArrayList<PageEntry> entries) {
        super(fm);
        // The caller's list is stored by reference, so the adapter reads that same list from then
        // on.
        pageEntries = entries;
        notifyDataSetChanged();
    }

    /**
     * Returns the position of the given fragment, or POSITION_NONE if it is not in the list.
     */
    @Override
    public int getItemPosition(Object object) {
        // Compares by identity, so only the fragment instances held in the entries are found.
        if (object instanceof Fragment) {
            for (int i = 0; i < getCount(); i++) {
                if (pageEntries.get(i).fragment == object) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }


    /**
     * Returns the first position whose name equals the given one, skipping null entries; returns
     * -1 when no entry matches.
     */
    public int indexOfTab(String name) {
        for (int i = 0; i < pageEntries.size(); i ++) {
            PageEntry entry = pageEntries.get(i);
            if (entry != null && TextUtils.equals(entry.name, name)) {
                return i;
            }
        }
        return -1;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pageEntries.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pageEntries.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions out of range get an empty title instead of throwing.
        return position >= 0 && position < pageEntries.size() ? pageEntries.get(position).title: "";
    }
}
