/*
 * Renders one transfer task row whose subtitle, error view and progress bar follow the task's
 * integer status. The row registers as a listener on the task's dispatcher when bound and
 * unregisters in onDetached. bindData draws the row by calling onTaskDispatched directly, and
 * later dispatcher notifications for the same task redraw it.
 */
package com.music.player.drive.viewholder

import android.content.Context
import android.os.Build
import android.view.View
import com.music.player.databinding.ItemDriveCardProgressBinding
import com.music.player.drive.data.Task
import com.music.player.drive.server.Dispatcher
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.FormatUtils
import app.core.TaskDispatchListener
import app.core.TaskInfo

/**
 * 列表项 :云盘传输
 */
class DriveFileProgressViewHolder(
    context: Context,
    val binding: ItemDriveCardProgressBinding
) : BaseViewBindingHolder<TaskInfo>(context, binding),
    TaskDispatchListener {

    /**
     * This sets the progress views as a side effect and returns the speed text for the subtitle. A
     * progress of 0.456 gives a percent of 45, shown as "45%" and on the bar.
     */
    private fun formatProgress(task: Task): String {
        val progress = task.progress
        binding.progress.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        val percent = (progress * 100.0).toInt()
        binding.tvProgress.text = "$percent%"
        // Animated setProgress needs API 24 (N); older versions set the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progress.setProgress(percent, true)
        } else {
            binding.progress.progress = percent
        }
        return context.getString(R.string.a55, FormatUtils.formatSize(task.speed))
    }

    //----------------------------------------------------------------------------------------------
    // 通用逻辑
    //----------------------------------------------------------------------------------------------
    override fun onTaskDispatched(dispatcher: Dispatcher, task: Task) {
        if (task == this.task) {
            val status = task.status
            // Status 4 swaps the subtitle for the error view; every other status keeps the
            // subtitle.
            binding.error.visibility =
                if (status == 4) View.VISIBLE else View.GONE
            binding.subtitle.visibility =
                if (status != 4) View.VISIBLE else View.GONE
            // The progress views start hidden on every update, and only formatProgress shows them
            // again, so only statuses 1 and 2 show a bar.
            binding.progress.visibility = View.GONE
            binding.tvProgress.visibility = View.GONE

            val text: String = when {
                // The cancelled check comes first, so a cancelled task shows that text whatever
                // its numeric status is.
                data?.task?.isCancelled == true -> context.getString(R.string.xw)
                status == 2 || status == 1 -> formatProgress(task)
                status == 3 ->
                    context.getString(R.string.a6_)
                status == 5 -> {
                    // Status 5 also resets the bar to zero so a stale percentage is not kept.
                    binding.progress.progress = 0
                    context.getString(R.string.ch)
                }
                else -> context.getString(R.string.qq)
            }
            binding.subtitle.text = text
        }
    }

    override fun onDetached() {
        super.onDetached()
        task?.dispatcher?.removeStatusListener(this)
    }

    override fun bindData(item: TaskInfo?) {
        if (item == null) return
        task?.dispatcher?.addStatusListener(this)
        val task = item.task
        binding.secondaryText.text = item.title
        // The dispatcher callback is called once by hand so the row shows its current state
        // straight away instead of waiting for a notification.
        onTaskDispatched(task.dispatcher, task)
    }

    private val task: Task?
        get() = data?.task

    override fun attachDispatcher(dispatcher: Dispatcher) {
    }
}
