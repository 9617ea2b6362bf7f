/*
 * Shows a list of LarkTask rows, each bound through data binding. DefaultDiffCallback drives list
 * updates. When a row whose task has a non-empty action is clicked, a deep-link request is built
 * from that action with a source extra and routed. The task-get report and UserHelper.startTask
 * run only in that request's success callback. Each holder counts as reportable and, when a report
 * is filled, sends an exposure event for its bound task.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.CoinTaskReporter
import app.core.EventBuilder
import app.core.Reportable
import app.core.SchemeUtils
import app.core.toDeepLinkRequest
import app.core.withExtras
import app.core.withOnSuccess
import com.music.player.databinding.ItemTaskBinding
import com.music.player.module.base.util.DefaultDiffCallback
import com.music.player.module.coin.utilities.UserHelper
import com.music.v4.gui.model.LarkTask

class TaskAdapter : ListAdapter<LarkTask, TaskAdapter.ViewHolder>(DefaultDiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is asserted non-null, so a null entry in the submitted list throws here.
        val task = getItem(position)!!
        holder.bind(task)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, parent.context)
    }

    class ViewHolder(
        private val binding: ItemTaskBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root), Reportable {

        init {
            // The task is read from the binding at click time, so a recycled holder acts on the
            // task it was last bound to.
            binding.clickListener = View.OnClickListener {
                fun onItemClick(holder: ViewHolder, v: View) {
                    val task = holder.binding.task
                    // A row with no bound task, or with a null or empty action, ignores the click.
                    if (task != null && !TextUtils.isEmpty(task.action)) {
                        val bundle = task.toBundle()
                        val request = task.action.toDeepLinkRequest()
                            .withExtras(bundle)
                            .withOnSuccess {
                                // Coins are reported and the task started only after routing
                                // succeeds, not on the click itself.
                                CoinTaskReporter.reportTaskGet(
                                    task.identifier,
                                    task.rewardCoins
                                )
                                UserHelper.startTask(task)
                            }
                            .build()
                        SchemeUtils.route(request, holder.context)
                    }
                }

                onItemClick(this@ViewHolder, it)
            }
        }

        fun bind(task: LarkTask) {
            binding.setTask(task)
            // The bound values are applied right away rather than on the next frame, so the row is
            // current before it is drawn.
            binding.executePendingBindings()
        }

        override fun isReportable(): Boolean {
            return true
        }

        /**
         * The builder is not filled: the exposure goes straight to CoinTaskReporter, and nothing
         * is sent when no task is bound.
         */
        override fun fillReport(reportBuilder: EventBuilder) {
            binding.task?.let {
                CoinTaskReporter.reportTaskExposure(it.identifier)
            }
        }
    }
}

/** What the task's page is opened with: where it was opened from. */
private fun LarkTask.toBundle() = android.os.Bundle().apply { putString("key_source", "coin_task") }
