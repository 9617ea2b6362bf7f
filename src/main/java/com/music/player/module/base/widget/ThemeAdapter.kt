/*
 * Shows a list of themes in two view types: an edit entry that forwards taps to the listener's
 * onEdit, and theme rows whose taps, long presses and delete taps go to ThemeItemListener. The
 * adapter holds three pieces of state that every ItemViewHolder.bind reads. selectedModel decides
 * which row shows the selection mark, isDeleteMode shows delete controls on custom themes, and
 * bubblePending makes the next bind of the selected row post a popup bubble. Each state change
 * ends in notifyDataSetChanged, so all visible rows rebind against the new state. A network theme
 * can be picked only while a connection is reported.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.music.player.app.MusicPlayerApplication
import com.music.player.databinding.ItemThemeBinding
import com.music.player.databinding.ItemThemeEditBinding
import com.music.player.module.base.util.DefaultDiffCallback
import com.music.v4.gui.model.ThemeModel
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.DimensionUtils
import app.core.EventBuilder
import app.core.NetworkUtils2
import app.core.Reportable
import app.core.ThemeReporter

/**
 * themeModel is only the starting selection. listener may be null, in which case every callback is
 * skipped and only the adapter's own state changes.
 */
open class ThemeAdapter(
    val listener: ThemeItemListener?,
    themeModel: ThemeModel,
) : ListAdapter<ThemeModel, RecyclerView.ViewHolder>(DefaultDiffCallback()) {

    var selectedModel: ThemeModel? = themeModel
    var isDeleteMode = false
        private set
    private var bubblePending = false

    /**
     * Found by equality in currentList, so it is -1 when nothing is selected or when the selected
     * model is not in the submitted list.
     */
    val selectedIndex: Int get() = currentList.indexOf(selectedModel)

    /**
     * Clears delete mode and rebinds every row so that the delete controls on custom themes are
     * hidden again. No listener callback is made.
     */
    fun exitDeleteMode() {
        isDeleteMode = false
        notifyDataSetChanged()
    }

    fun updateSelectedModel(themeModel: ThemeModel) {
        // Ignored when there is no current selection or when the model equals the current one. A
        // null selection can't be replaced through this method, and an unchanged one causes no
        // rebind.
        if (selectedModel != null && selectedModel != themeModel) {
            selectedModel = themeModel
            notifyDataSetChanged()
        }
    }

    /**
     * Only sets a flag. The bubble appears on the next bind of the selected row, so a rebind must
     * follow for it to show.
     */
    fun requestBubble() {
        bubblePending = true
    }

    interface ThemeItemListener {
        public fun onSelect(index: Int, item: ThemeModel)
        public fun onEdit()
        public fun onDelete(item: ThemeModel)
        public fun onEnterDeleteMode()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // ThemeModel.edit picks the edit-entry layout, and any other type value uses the regular
        // theme row, matching the casts in onBindViewHolder.
        if (viewType == ThemeModel.edit) {
            val binding = ItemThemeEditBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            viewHolder = EditViewHolder(binding)
        } else {
            val binding = ItemThemeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            viewHolder = ItemViewHolder(binding, parent.context)
        }

        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item.type == ThemeModel.edit) {
            val editViewHolder = holder as EditViewHolder
            editViewHolder.bindModel(item);
            return
        }
        // The cast holds because getItemViewType returns the same type that onCreateViewHolder
        // used to choose the holder class.
        val itemViewHolder = holder as ItemViewHolder
        itemViewHolder.bind(item);
    }

    inner class EditViewHolder(private val binding: ItemThemeEditBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder. The edit entry has no per-item state, so bindModel leaves the
            // binding as it is.
            binding.clickListener = View.OnClickListener {
                listener?.onEdit()
            }
        }

        public fun bindModel(model: ThemeModel?) {
            // No binding needed.
        }
    }

    inner class ItemViewHolder(
        private val binding: ItemThemeBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root), Reportable {

        private fun showDeleteBubble() {
            ThemeReporter.reportAction("exposure_delete_customize_theme_bubble")
            // Cleared before the popup is built so that rows binding later do not post a second
            // bubble.
            bubblePending = false
            val bubbleView =
                LayoutInflater.from(context).inflate(R.layout.ol, null)
            val ivArrow: View = bubbleView.findViewById(R.id.r6)

            // Measuring with zero (unspecified) specs gives the bubble's natural size before it is
            // shown, which the offsets below depend on.
            bubbleView.measure(0, 0)
            val width = bubbleView.measuredWidth
            val height = bubbleView.measuredHeight

            val popupWindow = PopupWindow(bubbleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.animationStyle = R.style.hb


            val arrowSpacing = DimensionUtils.dp(6)
            val margin = DimensionUtils.dp(16)

            // showAsDropDown places the popup below the anchor, so shifting it up by bubble height
            // plus gap plus row height puts it above the row. Example: bubble 40px, gap 18px and
            // row 120px give yOffset 178, which leaves the bubble's bottom 18px above the row's
            // top.
            val yOffset = height + arrowSpacing + itemView.height
            // Negated in showAsDropDown, so the popup starts margin pixels from the parent's left
            // whatever the row's column. Example: left 300, margin 48 and width 200 put the arrow
            // at 352 inside the popup, which is the row's centre at 400.
            val xOffset = itemView.left - margin

            ivArrow.x = xOffset.toFloat() + itemView.width / 2

            popupWindow.isTouchable = true
            // Touches outside the bubble dismiss it.
            popupWindow.isOutsideTouchable = true
            popupWindow.showAsDropDown(itemView, -xOffset, -yOffset)
        }

        fun bind(themeModel: ThemeModel?) {
            binding.theme = themeModel
            // Selection and delete state are read from the adapter on every bind, which is why
            // state changes call notifyDataSetChanged instead of updating single rows.
            binding.selectView.visibility = if (binding.theme == selectedModel) View.VISIBLE else View.GONE
            binding.deleteView.visibility = if (isDeleteMode && binding.theme?.type == ThemeModel.custom) View.VISIBLE else View.GONE
            binding.deleteViewBg.visibility = if (isDeleteMode && binding.theme?.type == ThemeModel.custom) View.VISIBLE else View.GONE
            // Applies the binding at once so the row shows the new theme before the posted bubble
            // reads its size.
            binding.executePendingBindings()
            if (bubblePending && binding.theme == selectedModel) {
                // Posted so the row is laid out and its left, width and height are set before the
                // popup offsets are computed.
                itemView.post { showDeleteBubble() }
            }
        }

        init {
            binding.rootClickListener = View.OnClickListener {
                // A tap is dropped when canSelectTheme rejects it or when the theme is already
                // selected. The exception is a selected network theme in the reTry state, which
                // can be tapped again.
                binding.theme?.let { theme ->
                    if (!canSelectTheme(theme)) {
                        return@OnClickListener
                    }
                    if ((selectedModel == theme) && (theme.type != ThemeModel.network || theme.downLoadState != ThemeModel.reTry)) {
                        return@OnClickListener
                    }
                    // A network theme that is not yet downloaded is marked inProgress before the
                    // listener is told, so the rebind below shows that state.
                    if (theme.type == ThemeModel.network && theme.downLoadState != ThemeModel.downloaded) {
                        theme.downLoadState = ThemeModel.inProgress
                    }
                    listener?.onSelect(absoluteAdapterPosition, theme)
                    selectedModel = theme
                    notifyDataSetChanged()
                }
            }
            // Only custom themes react: they enter delete mode with haptic feedback. The return
            // value marks the press as consumed only for custom themes.
            itemView.setOnLongClickListener {
                binding.theme?.let { theme ->
                    if (theme.type == ThemeModel.custom) {
                        itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        isDeleteMode = true
                        listener?.onEnterDeleteMode()
                        notifyDataSetChanged()
                    }
                }
                binding.theme?.type == ThemeModel.custom
            }
            // Wired to the delete control. The adapter does not remove the item itself; the
            // listener receives it.
            binding.itemClickListener = View.OnClickListener {
                binding.theme?.let {
                    listener?.onDelete(it)
                }
            }
        }

        override fun shouldReport(): Boolean {
            return true;
        }

        override fun fillReport(reportBuilder: EventBuilder) {
            binding.theme?.let {
                // The reported position is 1-based.
                ThemeReporter.reportExposure(it, adapterPosition + 1)
            }
        }
    }

    /**
     * Only network themes need a connection. Without one, a toast is shown and the tap is dropped;
     * every other type is always selectable.
     */
    private fun canSelectTheme(themeModel: ThemeModel): Boolean {
        if (themeModel.type == ThemeModel.network && !NetworkUtils2.isNetworkConnected(
                MusicPlayerApplication.getContext()
            )
        ) {
            ToastUtil.showToast(R.string.v4)
            return false
        }
        return true
    }
}
