/*
 * Binds a song row in multi-select lists. The checkbox reflects a MultipleSongState stored in the
 * holder's extra, and a row tap flips the box and reports the new value with the adapter position
 * to that state's SelectionListener. The drag handle is shown only when
 * PlayListUtils.isCreatedSource accepts the state's source, and pressing it calls onStartDrag. The
 * companion extensions read and write the same state through ListItem.tag, so list code can
 * collect or change selections without touching the holders.
 */
package com.music.v4.gui.mixlist.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.ArtworkLoader
import app.core.ListItem
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.widget.LPTextView
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 歌曲多选视图 cell
 * */
@SuppressLint("ClickableViewAccessibility")
open class MultipleSongViewHolder(context: Context, itemView: View) :
    BaseViewHolder<MediaWrapper>(context, itemView) {

    private val cover: AppCompatImageView? = itemView.findViewById(R.id.u0)
    private val titleView: LPTextView? = itemView.findViewById(R.id.aed)
    private val subtitleView: LPTextView? = itemView.findViewById(R.id.aec)
    private val playlistIcon: ImageView? = itemView.findViewById(R.id.r5)
    private val checkBox: AppCompatCheckBox? = itemView.findViewById(androidx.appcompat.R.id.checkbox)
    private val container: FrameLayout? = itemView.findViewById(R.id.fw)

    init {

        itemView.setOnClickListener {
            if (checkBox != null) {
                // This handler only flips the view and notifies the listener; state.selected is
                // not changed here. Unless the listener or setItemSelected updates it, a rebind
                // restores the old checkbox value.
                checkBox.isChecked = !checkBox.isChecked
                // 保持状态更新
                val state = extra as? MultipleSongState
                state?.stateListener?.onSelectionChanged(checkBox.isChecked, adapterPosition)
            }
        }
        playlistIcon?.setOnTouchListener { view, event ->
            if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                val state = extra as? MultipleSongState
                state?.stateListener?.onStartDrag(this)
            }
            // Returning false leaves the touch unconsumed, so the view's other touch handling
            // still receives it.
            false
        }
    }

    override fun bindData(wrapper: MediaWrapper?) {
        wrapper?.let {
            ArtworkLoader.loadInto(
                context,
                it,
                cover,
                3,
                R.drawable.us,
                null
            )
            titleView?.text = it.baseName
            subtitleView?.text = MediaWrapperUtils.getDisplayName(it)
            // 检查选择状态
            val state = extra as? MultipleSongState
            // With no state in extra, the box is shown unchecked.
            checkBox?.isChecked = state?.selected == true
            val source = state?.source
            if (PlayListUtils.isCreatedSource(source)) {
                // 用户创建的列表，显示拖动图标，支持排序
                playlistIcon?.visibility = View.VISIBLE
            } else {
                playlistIcon?.visibility = View.GONE
            }
        }
    }


    /**
     *  多选状态绑定
     *  @param source 歌曲来源
     *  @param selected 是否已经选中
     *  @param hiddenReason 可隐藏的依据
     * */
    class MultipleSongState(
        val source: String,
        var selected: Boolean = false,
        var stateListener: SelectionListener?,
        val hiddenReason: String = ""
    ) {
        var locked: Boolean = false

        /** The same as [selected]. */
        var isSelected: Boolean
            get() = selected
            @JvmName("setIsSelected") set(value) { selected = value }

        /**
         * Equality ignores stateListener and locked. Two states with different listeners but the
         * same source, selection and hiddenReason are therefore equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is MultipleSongState && source == other.source
                    && selected == other.selected
                    && hiddenReason == other.hiddenReason
        }

        override fun hashCode(): Int {
            var result = source.hashCode()
            // hashCode mixes only the three fields that equals compares, so equal states always
            // produce equal hashes.
            result = 31 * result + (if (selected) 1 else 0)
            result = 31 * result + hiddenReason.hashCode()
            return result
        }

        override fun toString(): String {
            return "MultipleSongState(source=$source, selected=$selected, stateListener=$stateListener, hiddenReason=$hiddenReason)"
        }

        companion object {
            fun List<ListItem>.selectedMedia(): List<MediaWrapper> {
                // Items without a MultipleSongState tag count as unselected. A selected item whose
                // value is not a MediaWrapper makes the cast throw.
                return filter { it.isSelected() }.map { it.value as MediaWrapper }
            }

            /**
             * This returns true for an empty list, and false as soon as any item lacks a selected
             * state.
             */
            fun List<ListItem>.areAllSelected() = all { it.isSelected() }

            private fun ListItem.isSelected() = (tag as? MultipleSongState)?.selected == true

            /**
             * 设置指定卡片item 的选中状态
             * */
            fun ListItem.setItemSelected(selected: Boolean) {
                (tag as? MultipleSongState)?.let {
                    // Only the state changes here. A visible checkbox shows the new value after
                    // its row is rebound. Items whose tag is not a MultipleSongState are left
                    // untouched.
                    it.selected = selected
                }
            }
        }
    }

    interface SelectionListener {
        fun onSelectionChanged(checked: Boolean, position: Int)
        /**
         * The empty default means implementers only have to handle onSelectionChanged.
         */
        fun onStartDrag(holder: RecyclerView.ViewHolder) {

        }
    }
}
