/*
 * Adds section indexing to the quick-data adapter for fast scrolling. Each data change rebuilds a
 * map from the data index where a section starts to its name, using getSectionName through
 * AudioDataUtils.groupMediaBy. Adapter positions are shifted by headerCount in both directions.
 */
package com.music.player.gui.audio

import android.util.SparseArray
import android.widget.SectionIndexer

import androidx.core.util.putAll

import com.music.player.gui.helpers.AudioDataUtils
import com.music.player.module.base.widget.quickadapter.adapter.BaseQuickDataAdapter

/**
 * @描述 分组适配器
 */
abstract class BaseSectionDataAdapter<Data> : BaseQuickDataAdapter<Data>(), SectionIndexer {
    /**
     * SparseArray keeps its keys in ascending order, so section i starts at keyAt(i).
     */
    private val sections = SparseArray<String>()

    /**
     * 是否启用索引, true:启用 false:不启用
     */
    open fun isSectionIndexEnabled(): Boolean = true

    override fun getPositionForSection(sectionIndex: Int): Int {
        val size = sections.size()
        // An index below 0 becomes -1 and returns 0. An index past the end becomes the last
        // section. Example: keys 0, 4, 9 with one header and index 5 give 9 + 1 = 10.
        var sectionIndex = if (sectionIndex in 0 until size) {
            sectionIndex
        } else {
            if (sectionIndex >= size) (size - 1).coerceAtLeast(-1) else -1
        }
        return if (sectionIndex >= 0) (sections.keyAt(sectionIndex) + headerCount) else 0
    }

    override fun getSectionForPosition(position: Int): Int {
        val size = sections.size()
        val dataPosition = position - headerCount
        (size - 1 downTo 0).forEach {
            if (dataPosition >= sections.keyAt(it)) {
                return it
            }
        }
        return if (size > 0) 0 else -1
    }

    override fun onDataChanged() {
        super.onDataChanged()
        // Cleared first so that turning indexing off leaves no stale sections.
        sections.clear()
        if (isSectionIndexEnabled()) {
            sections.putAll(AudioDataUtils.groupMediaBy(data) { index, data -> getSectionName(index, data) })
        }
    }

    /**
     * 获取指定positon的数据的名称，例如以“A”，“B”，“C”进行分组，position=0的名称为“A”
     */
    abstract fun getSectionName(position: Int, data: Data): String?

    override fun getSections(): Array<String> {
        val size = sections.size()
        // Names come out in ascending key order, matching the indices used above.
        val array: Array<String> = Array(size) { "" }
        (0 until size).forEach {
            array[it] = sections.valueAt(it).toString()
        }
        return array
    }
}
