/*
 * Provides data-binding adapters that fill LPTextView fields from a StatisticsInfo. Two of them
 * split its text into a value and a unit, and the third shows its title. A null stats leaves the
 * view unchanged.
 */
package app.core

import androidx.databinding.BindingAdapter
import com.music.player.module.base.widget.LPTextView

object PlaybackBindings {
    @BindingAdapter("bindPlaybackInfo")
    @JvmStatic
    public fun bindPlaybackInfo(view: LPTextView, stats: StatisticsInfo?) {
        if (null == stats) {
            return
        }
        // The split is on single whitespace characters, so "12 min" gives ["12", "min"] and this
        // adapter shows "12".
        val texts: List<String> = stats.getText().split("\\s".toRegex())
        // Text with no space, or with two spaces in a row ("12  min" splits into three parts),
        // fails this check and the view keeps its old text.
        if (texts.size == 2) {
            view.setText(texts[0])
        }
    }

    @BindingAdapter("bindPlaybackUnit")
    @JvmStatic
    public fun bindPlaybackUnit(view: LPTextView, stats: StatisticsInfo?) {
        if (null == stats) {
            return
        }
        val texts: List<String> = stats.getText().split("\\s".toRegex())
        if (texts.size == 2) {
            // Takes the second part of the same two-part split, so "12 min" shows "min".
            view.setText(texts.get(1))
        }
    }

    @BindingAdapter("bindPlaybackTitle")
    @JvmStatic
    public fun bindPlaybackTitle(view: LPTextView, stats: StatisticsInfo?) {
        if (null == stats) {
            return
        }
        // Unlike the other two adapters, the title is shown as is, without splitting.
        view.setText(stats.title)
    }
}
