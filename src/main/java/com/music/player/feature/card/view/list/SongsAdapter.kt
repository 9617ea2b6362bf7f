/*
 * Builds the fast-scroll section index for a mixed list of song cards. Each data change clears the
 * sparse array of sections and rebuilds it only when the owning SongsFragment has letter scroll
 * enabled. The rebuild groups cards under a title or album key, chosen by the sort mode. The
 * SectionIndexer methods then convert between section indices and adapter positions, treating the
 * array's keys as positions. sortBy only stores the mode, so a new mode takes effect at the next
 * onDataChanged.
 */
package com.music.player.feature.card.view.list

import android.util.SparseArray
import android.widget.SectionIndexer
import androidx.core.util.putAll
import app.core.AppPrefs
import app.core.MediaUtils
import app.core.PlaylistListener
import com.music.player.app.MusicPlayerApplication
import com.music.player.gui.audio.SongsFragment
import com.music.player.gui.helpers.AudioDataUtils
import com.trello.rxlifecycle.components.RxFragment
import kotlin.math.abs

class SongsAdapter(fragment: RxFragment) : MixedAdapter(fragment), SectionIndexer,
    PlaylistListener {

    /**
     * The stored preference is made non-negative; mode 1 keys sections by title and any other mode
     * keys them by album name.
     */
    private var sortMode: Int = abs(AppPrefs.getMusicSortBy())
    private val sections = SparseArray<String>()

    private fun buildMediaSections(): SparseArray<String> {
        val cards = cards
        // No sections while a card with id 5 is listed
        if (cards.any { it.cardId == 5 }) {
            return SparseArray()
        }
        val isSortByTitle = sortMode == 1
        return AudioDataUtils.groupMediaBy(cards) { _, card ->
            val mediaWrapper = card.mediaWrapper
            if (card.cardId == 1007 && mediaWrapper != null) {
                if (isSortByTitle) {
                    mediaWrapper.baseName
                } else {
                    MediaUtils.getAlbumName(MusicPlayerApplication.getContext(), mediaWrapper)
                }
            } else {
                // Cards without media take the key of the first card with id 1007 that has media
                val anyCard = this@SongsAdapter.cards.find { c ->
                    c.cardId == 1007 && c.mediaWrapper != null
                }
                // With no card of id 1007 that has media, the key is null.
                val mw = anyCard?.mediaWrapper
                if (anyCard == null || mw == null) {
                    null
                } else if (isSortByTitle) {
                    mw.baseName
                } else {
                    MediaUtils.getAlbumName(MusicPlayerApplication.getContext(), mw)
                }
            }
        }
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        var sectionIndex = sectionIndex
        val len = sections.size()
        // An out-of-range index is clamped: a negative index becomes -1 and maps to position 0,
        // and a too-large index becomes len - 1. With an empty array, index 3 gives -1 and so
        // position 0.
        if (sectionIndex !in 0..<len) {
            sectionIndex = if (sectionIndex < 0) -1 else Math.max(len - 1, -1)
        }
        return if (sectionIndex < 0) 0 else sections.keyAt(sectionIndex)
    }

    /**
     * Scans for the first section whose key is past the position and returns the section before
     * it, at least 0. For keys 0, 10 and 25, position 12 first stops at i = 2 and returns 1. A
     * position past every key returns the last index, and an empty array returns -1.
     */
    override fun getSectionForPosition(position: Int): Int {
        val len = sections.size()
        for (i in 0 until len) {
            if (position < this.sections.keyAt(i)) {
                return Math.max(i - 1, 0)
            }
        }
        return sections.size() - 1
    }

    override fun onDataChanged() {
        super.onDataChanged()
        // Cleared first so sections from an earlier load do not remain after letter scroll is
        // turned off.
        sections.clear()
        if ((fragment as? SongsFragment)?.isLetterScrollEnabled == true) {
            sections.putAll(buildMediaSections())
        }
    }

    override fun getSections(): Array<String> {
        val len = sections.size()
        val sectionsStr = Array(len) {""}
        for (i in 0 until len) {
            // Values are read in ascending key order, so title i matches the position returned for
            // section i.
            sectionsStr[i] = sections.valueAt(i).toString()
        }
        return sectionsStr
    }

    override fun sortBy(mode: Int) {
        sortMode = mode
    }

    override fun setLoading(flag: Boolean) {
        // The flag is ignored and super always receives false.
        super.setLoading(false)
    }
}
